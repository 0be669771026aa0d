/*
 * Stand-in for the application server's client: packs the upload rows of a document for the
 * server, as a gzipped Java serialisation; the server unpacks them with uncompress.
 */
package com.solrolin.epbwsc.util;

import com.bririren.ap.TreeUploadData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class TreeUploadDataListCompressor {

    public static byte[] compressTreeUploadDataList(ArrayList<TreeUploadData> treeUploadDatas) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream output = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            output.writeObject(treeUploadDatas);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<TreeUploadData> uncompress(byte[] compressed) throws IOException, ClassNotFoundException {
        try (ObjectInputStream input = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(compressed)))) {
            return (ArrayList<TreeUploadData>) input.readObject();
        }
    }
}
