/*
 * Stand-in for Firebase components' Component with its builder, under the scrambled names the code
 * calls: QzZDs.wuMxW = Component.builder, Builder.wuMxW = add(Dependency) / factory(..),
 * Builder.jhRkW = build.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class QzZDs<T> extends Component<T> {
    final List<Ezrfs> dependencies;

    private QzZDs(Class<T> anInterface, List<Ezrfs> dependencies, ComponentFactory<T> factory) {
        super(anInterface, factory);
        this.dependencies = dependencies;
    }

    public static <T> Builder<T> wuMxW(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        private final Class<T> anInterface;
        private final List<Ezrfs> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        private Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        /**
         * Any dependency is accepted here, even one on the interface this component itself
         * provides; Firebase's builder rejects that with IllegalArgumentException.
         */
        public Builder<T> wuMxW(Ezrfs dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> wuMxW(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public QzZDs<T> jhRkW() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new QzZDs<>(anInterface, dependencies, factory);
        }
    }
}
