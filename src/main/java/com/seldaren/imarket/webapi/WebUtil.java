package com.seldaren.imarket.webapi;

import java.io.File;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Wraps request values for multipart parts; a null value gives null, so the part is left out.
 */
public class WebUtil {

    public static TypedString getTypedString(String text) {
        return text == null ? null : new TypedString(text);
    }

    public static TypedFile getTypedFileImage(String path) {
        // Every file is sent as image/jpeg, whatever its contents.
        return path == null ? null : new TypedFile("image/jpeg", new File(path));
    }
}
