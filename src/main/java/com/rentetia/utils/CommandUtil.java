/*
 * Runs an operating-system command, either by writing it to a shell's input or directly through
 * Runtime.exec.
 */
package com.rentetia.utils;

import com.rentetia.command.CxCommandServiceI;
import com.rentetia.exceptions.CxswBaseException;
import com.rentetia.logger.CXLogger;

import java.io.IOException;

public class CommandUtil 
{
	public static void execute(String command,CxCommandServiceI service)
	{
		Process process = null;
		try 
		{
			String cmd = "cmd";
			// A "\n" line separator selects sh; anything else selects cmd.
			if(System.getProperty("line.separator","\n").equals("\n"))
			{
				cmd="sh";
			}
			process = Runtime.getRuntime().exec(cmd);
			process.getOutputStream().write((command + System.getProperty("line.separator","\n")).getBytes(System.getProperty("file.encoding")));
			CXLogger.detial("command:[%s]",command);
			process.getOutputStream().flush();
			// Closing input after one command line lets the shell exit once it finishes; the
			// optional service then reads the process.
			process.getOutputStream().close();
			
			if(service != null)
			{
				service.parse(process,System.getProperty("sun.jnu.encoding"));
			}
		} 
		catch (IOException e) 
		{
			throw new CxswBaseException(e);
		}
	}
	public static void execute(String command) 
	{
		try 
		{
			CXLogger.detial("command:[%s]",command);
			Runtime.getRuntime().exec(command);
		}
		catch (IOException e) 
		{
			throw new CxswBaseException(e);
		}
	}
}
