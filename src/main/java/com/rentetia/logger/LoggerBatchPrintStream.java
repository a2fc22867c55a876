/*
 * Plain PrintStream with constructors for a file or an existing output stream; it adds no
 * behaviour of its own.
 */
package com.rentetia.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;

public class LoggerBatchPrintStream extends PrintStream{

	public LoggerBatchPrintStream(File file) throws FileNotFoundException {
		super(file);
	}
	
	public LoggerBatchPrintStream(OutputStream outs){
		super(outs);
	}

}
