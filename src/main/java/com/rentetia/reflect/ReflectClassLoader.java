/*
 * Builds URLClassLoaders over local file paths with the thread's context class loader as parent,
 * which is asked first.
 */
package com.rentetia.reflect;

import com.rentetia.exceptions.CxswBaseException;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

public class ReflectClassLoader 
{
	public static URLClassLoader getInstance(List<String> paths)
	{
		return getInstance(paths.toArray(new String[paths.size()]));
	}
	public static URLClassLoader getInstance(String ... paths)
	{
		URL[] arrayURL = new URL[paths.length];
		for(int i=0;i<paths.length;i++)
		{
			try 
			{
				arrayURL[i] = new URL("file:///"+paths[i]);
			}
			catch (MalformedURLException e) 
			{
				throw new CxswBaseException(e);
			}
		}
		return new URLClassLoader(arrayURL,Thread.currentThread().getContextClassLoader());
	}
}
