package unnamed;

import android.content.Context;

public interface ModuleRegistrar {

  /**
   * Registers fetchers on the given registry.
   */
  void registerFetchers(Context context, com.bumptech.glide.JVaCG fetchers);

  /**
   * Registers decoders on the given registry.
   */
  void registerDecoders(Context context, com.bumptech.glide.NGbrZ decoders);
}
