/*
 * Lets a module register fetchers on a Glide instance and decoders on a GlideBuilder.
 */
package unnamed;

import android.content.Context;

public interface ModuleRegistrar {

  void registerFetchers(Context context, com.bumptech.glide.Glide fetchers);

  void registerDecoders(Context context, com.bumptech.glide.GlideBuilder decoders);
}
