package com.common.business.constant;

import com.common.business.config.AppConfig;

/**
 * The photo request codes by the name the class-photo page reads them: AppConfig.TAKE_PHOTO and
 * AppConfig.PICK_PHOTO.
 */
public class PhotoRequestCode extends AppConfig {
}
