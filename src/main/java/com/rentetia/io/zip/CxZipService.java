/*
 * Default hooks for list: validate accepts every entry, and display ignores the content.
 */
package com.rentetia.io.zip;

import java.io.ByteArrayOutputStream;

public class CxZipService {
    public boolean validate(CxZipBean zipbean){
        return true;
    }

    public void display(CxZipBean zipbean, ByteArrayOutputStream bos){

    }
}
