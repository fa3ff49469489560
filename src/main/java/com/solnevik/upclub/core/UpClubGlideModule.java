/*
 * An empty annotated module, which lets Glide's annotation processor generate the app's Glide API
 * with default options.
 */
package com.solnevik.upclub.core;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class UpClubGlideModule extends AppGlideModule {
}
