package com.telnenex.ourchess;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The annotation makes Glide's annotation processor generate the app's Glide API.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
  // This class is intentionally left empty, and is the container for your Generated API
}
