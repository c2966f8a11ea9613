package com.manager.filemanager.Model;

/** Key of the app's flicker icon (SplashBaseActivity.appIconKey); no fields are read yet. */
public class FlickerAppKey {
}
