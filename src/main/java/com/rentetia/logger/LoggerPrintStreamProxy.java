/*
 * PrintStream that repeats every print, println, write and flush on each stream in its list. Its
 * static setup wraps the original System.out and System.err and installs the proxies in their
 * place. Any code printing to the standard streams therefore also reaches streams added later with
 * insertPrintStream. CXLogger.print writes through cxSystemOut.
 */
package com.rentetia.logger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoggerPrintStreamProxy extends PrintStream {

	/**
	 * Only setProxyStream changes this field; the list of target streams is left as it is.
	 */
	private PrintStream proxyStream;

	private List<PrintStream> printStreams;

	/**
	 * Static fields are set before the static block runs, so these wrap the original streams, not
	 * the proxies.
	 */
	public static LoggerPrintStreamProxy cxSystemOut = new LoggerPrintStreamProxy(
			System.out);
	public static LoggerPrintStreamProxy cxSystemErr = new LoggerPrintStreamProxy(
			System.err);
	static {
		System.setErr(cxSystemErr);
		System.setOut(cxSystemOut);
	}

	public void insertPrintStream(PrintStream ps) {
		// Streams already in the list, compared with equals, are skipped, so the same stream is
		// not added twice.
		if (printStreams.contains(ps)) {
			return;
		}
		this.printStreams.add(ps);
	}

	public void removePrintStream(PrintStream ps) {
		if (!printStreams.contains(ps)) {
			return;
		}
		this.printStreams.remove(ps);
	}

	public void printStackTrace(Throwable tw, String message) {
		for (PrintStream ps : printStreams) {
			// Each stream gets the message line followed by the full stack trace.
			ps.println(message);
			tw.printStackTrace(ps);
		}
	}
	

	public void printStackTrace(Throwable tw) {
		for (PrintStream ps : printStreams) {
			// Only dialog-capable streams receive this trace; plain streams, including the wrapped
			// console, get nothing.
			if(ps instanceof ILoggerDialogStream){
				tw.printStackTrace(ps);
			}
		}
	}


	public void printStackTrace(String shortMessage, String detialMessage) {
		for (PrintStream ps : printStreams) {
			// Dialog streams take both texts in one call, while other streams get them as two
			// lines.
			if(ps instanceof ILoggerDialogStream){
				ILoggerDialogStream diaLogger = (ILoggerDialogStream)ps;
				diaLogger.printStackTrace(shortMessage, detialMessage);
			}else{
				ps.println(shortMessage);
				ps.println(detialMessage);
			}
		}
	}

	public LoggerPrintStreamProxy(PrintStream stream) {
		// The wrapped stream is both the superclass target and the first list entry, so output
		// keeps reaching it after the proxy is installed.
		super(stream);
		// Copy-on-write, so streams can be inserted or removed while another thread prints.
		this.printStreams = new CopyOnWriteArrayList<PrintStream>();
		proxyStream = stream;
		printStreams.add(stream);
	}

	public PrintStream getProxyStream() {
		return proxyStream;
	}

	public void setProxyStream(PrintStream proxyStream) {
		this.proxyStream = proxyStream;
	}

	public void flush() {
		for (PrintStream ps : printStreams) {
			ps.flush();
		}
	}

	public void print(String s) {
		for (PrintStream ps : printStreams) {
			ps.print(s);
		}
	}

	public void print(Object obj) {
		for (PrintStream ps : printStreams) {
			ps.print(obj);
		}
	}

	public void write(int b) {
		for (PrintStream ps : printStreams) {
			ps.write(b);
		}
	}

	public void write(byte[] buf, int off, int len) {
		for (PrintStream ps : printStreams) {
			ps.write(buf, off, len);
		}
	}

	public void print(boolean b) {
		for (PrintStream ps : printStreams) {
			ps.print(b);
		}
	}

	public void print(char c) {
		for (PrintStream ps : printStreams) {
			ps.print(c);
		}
	}

	public void print(int i) {
		for (PrintStream ps : printStreams) {
			ps.print(i);
		}
	}

	public void print(long l) {
		for (PrintStream ps : printStreams) {
			ps.print(l);
		}
	}

	public void print(float f) {
		for (PrintStream ps : printStreams) {
			ps.print(f);
		}
	}

	public void print(double d) {
		for (PrintStream ps : printStreams) {
			ps.print(d);
		}
	}

	public void print(char s[]) {
		for (PrintStream ps : printStreams) {
			ps.print(s);
		}
	}

	public void println() {
		for (PrintStream ps : printStreams) {
			ps.println();
		}
	}

	public void println(boolean x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(char x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(int x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(long x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(float x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(double x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(char x[]) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void println(String x) {
		for (PrintStream ps : printStreams) {
			// Delegating println rather than print plus a newline lets each target write its own
			// line separator.
			ps.println(x);
		}
	}

	public void println(Object x) {
		for (PrintStream ps : printStreams) {
			ps.println(x);
		}
	}

	public void write(byte[] b) throws IOException {
		for (PrintStream ps : printStreams) {
			ps.write(b);
		}
	}
}
