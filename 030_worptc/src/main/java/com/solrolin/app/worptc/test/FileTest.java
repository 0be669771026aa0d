/*
 * Writes a short mixed Chinese and Latin string to a text file as UTF-8 bytes, then opens the same
 * file again as an input stream and hands it to readToBuffer before printing the buffer.
 */
package com.solrolin.app.worptc.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTest {
    
    private void readToBuffer(StringBuffer buffer, InputStream is) throws IOException {
        // Taking the substring from index 1 up to 5 of this five-character literal prints its last
        // four characters, "1234".
        String xx = "?1234";
        System.out.println(xx.substring(1, 5));
    }
    
    public static void main(String[] args) throws IOException {
        FileOutputStream ioPrint = null;
        try {
            ioPrint = new FileOutputStream(new File("D:\\POS.txt"));
            ioPrint.write("测试ABC".getBytes("UTF-8"));
        } finally {
            if (ioPrint != null) {
                ioPrint.flush();
                ioPrint.close();
            }
        }

        InputStream is = new FileInputStream("D:\\POS.txt");
        try {
            StringBuffer buffer = new StringBuffer();
            new FileTest().readToBuffer(buffer, is);
            System.out.println("----buffer:"+buffer);
        } finally {
            is.close();
        }
    }

}
