/*
 * Parses and formats dates and numbers, creating a new SimpleDateFormat or DecimalFormat on each
 * call, and renders byte counts as B, KB, MB or GB text.
 */
package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil 
{
	/**
	 * setLenient(false) makes out-of-range fields such as a thirteenth month fail, and every
	 * failure, including a null input, is rethrown as CxswBaseException.
	 */
	public static Date getDate(String str,String format)
	{
	  try
	  {
	   SimpleDateFormat df = new SimpleDateFormat(format);
	   df.setLenient(false);
	   return df.parse(str);
	  }
	  catch(Exception e)
	  {
	   throw new CxswBaseException(e);
	  }
	}
	/**
	 * Parsing stays lenient, so out-of-range fields roll over into the next unit instead of
	 * failing.
	 */
	public static Date dateParse(String value,String format)
	{
		  DateFormat df = new SimpleDateFormat(format);
		  try 
		  {
			return df.parse(value);
		  } 
		  catch (ParseException e) 
		  {
			throw new CxswBaseException(e);
		  }
	}
	public static String dataFormat(Date date,String format)
	{
		  DateFormat df = new SimpleDateFormat(format);
		  return df.format(date);
	}
	public static String dataFormat(long time,String format)
	{
	   DateFormat df = new SimpleDateFormat(format);
	   return  df.format(new Date(time));
	}
	public static String fileTimeFormat(long time)
	{
	   DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   return  df.format(new Date(time));
	}
	
	public static String folderTimeFormat(long time)
	{
	   DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
	   return  df.format(new Date(time));
	}
	public static String format(int value,String format)
	{
		DecimalFormat df1 = new DecimalFormat(format);
		return df1.format(value);
	}
	public static String format(long value,String format)
	{
		DecimalFormat df1 = new DecimalFormat(format);
		return df1.format(value);
	}
	public static String format(float value,String format)
	{
		DecimalFormat df1 = new DecimalFormat(format);
		return df1.format(value);
	}
	
	public static String numberFormat(String value,String format)
	{
		DecimalFormat df1 = new DecimalFormat(format);
		return df1.format(new BigDecimal(value));
	}
	public static void main(String[] args)
	{
		numberFormat("-0.01", 2);
	}
	/**
	 * Builds a pattern with thousands grouping and exactly count decimals. Traced with main's
	 * call, "-0.01" and 2: the pattern gains ".00", the sign is removed, DecimalFormat prints
	 * ".01" because "#" needs no integer digit, "0" is prepended and the sign restored, giving
	 * "-0.01".
	 */
	public static String numberFormat(String value,int count)
	{
		String format = "#,###,###,###,###,###";
		// With count of 0 or less no decimal part is kept, and DecimalFormat's default half-even
		// rounding applies, e.g. "1234.5" gives "1,234".
		if(count > 0)
		{
			format += ".";
			for(int i=0;i<count;++i)
			{
				format+="0";
			}
		}
		
		DecimalFormat df1 = new DecimalFormat(format);
		String pre = "";
		// The sign is split off so the leading-zero step sees the dot; "-.01" would not start with
		// ".".
		if(value != null && value.startsWith("-"))
		{
			value = value.substring(1);
			pre = "-";
		}
		String text = df1.format(new BigDecimal(value));
		if(text != null && text.startsWith("."))
		{
			text = "0" + text;
		}
		text = pre + text;
		return text;
	}
	
	/**
	 * toPlainString avoids exponent notation, e.g. 1E+3 is passed as "1000".
	 */
	public static String format(BigDecimal value,int count)
	{
		return numberFormat(value.toPlainString(), count);
	}
	public static String getFileSize(long size) 
	{
		// Two fixed decimals, e.g. 1536 bytes is 1.5 KB and prints "1.50KB".
		DecimalFormat formater = new DecimalFormat("####.00");
		if (size < 1024)
	    {
			return size + "B";
	    } 
		if (size < 1024 * 1024) 
	    {
			float kbsize = (float) size / 1024;
			return formater.format(kbsize) + "KB";
	    }
	    // 1024*1024*1024 still fits in an int; the GB limit is computed as a long. Sizes of 1024 GiB
	    // or more return "size: error". A negative size returns early from the first branch as e.g.
	    // "-5B".
	    if (size < 1024 * 1024 * 1024) 
	    {
	    	float mbsize = (float) size / 1024 / 1024;
	    	return formater.format(mbsize) + "MB";
	    } 
	    if (size < 1024L * 1024 * 1024 * 1024) 
	    {
	    	float gbsize=((float) size / 1024 / 1024) / 1024;
	    	return formater.format(gbsize) + "GB";
	    }
	    return "size: error";
	}
}
