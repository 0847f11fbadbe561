/*
 * Stateless singleton Firebase component factory. Each create call returns a new
 * LibraryVersionInfo, built from the container's LibraryInfo lookup and the shared HeartBeatInfo
 * instance.
 */
package unnamed;

/**
 * Shared factory that creates the component through {@link LibraryVersionInfo}.
 */
final class ComponentContainerFactory implements com.google.firebase.components.ComponentFactory {
  private static final ComponentContainerFactory INSTANCE = new ComponentContainerFactory();

  private ComponentContainerFactory() {
  }

  public static com.google.firebase.components.ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new LibraryVersionInfo(container.QzZDs(LibraryInfo.class), HeartBeatInfo.getInstance());
  }
}
