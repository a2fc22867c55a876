/*
 * Runs a small demo that writes and reads back one zip entry, unpacks an XML string into a root
 * object and packs it again, fills a ${...} template with positional values, and appends one line
 * to a log file. Each result is printed to standard output. The output folder is created first so
 * that the zip and log writes have somewhere to go.
 */
package com.rentetia.example;

import com.rentetia.io.zip.CxZipFile;
import com.rentetia.loger.CxLoger;
import com.rentetia.logger.CxLoggerEngine;
import com.rentetia.utils.FileUtil;
import com.rentetia.utils.RegtagUtil;
import com.rentetia.xml.XmlRootUtil;
import com.rentetia.xml.bean.XmlGroup;
import com.rentetia.xml.bean.XmlRoot;

import java.io.File;
import java.io.IOException;

/**
 * 示例:写读压缩项, root/group/field xml的解包与打包, ${tag}模板, 文件日志. 文件写在target/example下
 */
public class Example {
    public static void main(String[] args) throws IOException {
        String folder = "target/example";
        FileUtil.makeDirs(folder);

        String zip = folder + "/example.zip";
        CxZipFile.write(zip, "hello.txt", "你好, zip", false);
        System.out.println("zip entry: " + CxZipFile.readContext(zip, "hello.txt"));

        XmlRoot root = (XmlRoot) XmlRootUtil.unpackObject(
                "<root><group id=\"g1\"><field name=\"city\" value=\"Shanghai\"/></group></root>");
        // The cast assumes that the first item of the unpacked root is the group element.
        System.out.println("group attributes: " + XmlRootUtil.getAttributes((XmlGroup) root.getItems().get(0)));
        System.out.print("packed xml:\n" + XmlRootUtil.packObject(root, false));

        System.out.println("template: " + RegtagUtil.replace("Dear ${name}, welcome to ${city}.", "Li", "Shanghai"));

        CxLoger loger = CxLoggerEngine.getLog(folder, "example.log");
        loger.detial("logged at %s", "startup");
        System.out.print("log file: " + FileUtil.readFileToString(new File(folder, "example.log"), "UTF-8"));
    }
}
