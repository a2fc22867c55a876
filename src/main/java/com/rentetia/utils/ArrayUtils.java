package com.rentetia.utils;

/**
 * 数组相关<br>
 * 
 */
public class ArrayUtils 
{
	/**
	 * 
	 * 数组转成字符串<br>
	 *
	 * @param tDatas 数据
	 * @return
	 */
	public static <T extends Object> String toString(T [] tDatas)
	{
		StringBuffer sbText = new StringBuffer("");
		sbText.append("[");
		if(tDatas!=null&&tDatas.length>0)
		{
			for(T t:tDatas)
			{
				if(t==null)
				{
					sbText.append("NULL");
				}
				else
				{
					sbText.append(t.toString());
				}
				sbText.append(",");
			}
		}
		// Removes only the trailing comma; for null or empty input the last char is '[' and the
		// result is "[]".
		if(sbText.charAt(sbText.length()-1)==',')
		{
			sbText.deleteCharAt(sbText.length()-1);
		}
		sbText.append("]");
		return sbText.toString();
	}
	/**
	 * 
	 * 数组转成字符串<br>
	 *
	 * @param tDatas 数据
	 * @return
	 */
	public static String toString(int [] tDatas)
	{
		StringBuffer sbText = new StringBuffer("");
		sbText.append("[");
		if(tDatas!=null&&tDatas.length>0)
		{
			for(int t:tDatas)
			{
				sbText.append(t);
				sbText.append(",");
			}
		}
		if(sbText.charAt(sbText.length()-1)==',')
		{
			sbText.deleteCharAt(sbText.length()-1);
		}
		sbText.append("]");
		return sbText.toString();
	}
	/**
	 * 
	 * 数组转成字符串<br>
	 *
	 * @param tDatas 数据
	 * @return
	 */
	public static String toString(boolean [] tDatas)
	{
		StringBuffer sbText = new StringBuffer("");
		sbText.append("[");
		if(tDatas!=null&&tDatas.length>0)
		{
			for(boolean t:tDatas)
			{
				sbText.append(t);
				sbText.append(",");
			}
		}
		if(sbText.charAt(sbText.length()-1)==',')
		{
			sbText.deleteCharAt(sbText.length()-1);
		}
		sbText.append("]");
		return sbText.toString();
	}
	/**
	 * 整数转大端HEX 4字节 <br>
	 * 用于产生网络传命传递的字节环境<br>
	 * 
	 * @param num 整数
	 * @return 整数的HEX
	 */
	public static byte [] intArray(int num)
	{
		byte [] byteNum = new byte[4];
		for (int ix = 0; ix < 4; ++ix) 
		{
			// Shifts 24, 16, 8, 0 so the high byte comes first, e.g. 0x01020304 gives {1,2,3,4}.
			int offset = 32 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}
	/**
	 * 
	 * 数组转成大端整数<br>
	 * 用于读取网络传命传递的字节环境
	 *
	 * @param tData 数据源
	 * @param offset偏移
	 * @param count 数据长度
	 * @return 4B int
	 */
	public static int arrayInt(byte [] tData,int offset,int count)
	{
		byte [] byteNum = new byte[4];
		// At most 4 bytes are copied into the low end, so {0x01} with count 1 reads as 1. Throws if
		// offset plus count passes the array end.
		int length = count<4?count:4;
		System.arraycopy(tData, offset, byteNum, 4-length, length);
		return arrayInt(byteNum);
	}
	/**
	 * 大端HEX转整数<br>
	 * 用于读取网络传命传递的字节环境<br>
	 * 
	 * @param byteNum
	 * @return int值
	 */
	public static int arrayInt(byte [] byteNum)
	{
		// Needs at least 4 bytes; masking with 0xff stops sign extension of negative bytes.
		int num = 0;
		for (int ix = 0; ix < 4; ++ix) {
			num <<= 8;
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}
	/**
	 * 整数转成单字节<br>
	 * 用于读取网络传命传递的字节环境<br>
	 * @param num 整数
	 * @return HEX
	 */
	public static byte intByte(int num)
	{
		return (byte) (num&0xff);
	}
	/**
	 * HEX转成整数<br>
	 * 用于读取网络传命传递的字节环境<br>
	 *
	 * @param byteNum HEX
	 * @return 整数
	 */
	public static int byteInt(byte byteNum)
	{
		// Maps a signed byte to 0..255, e.g. -1 gives 255.
		return byteNum>=0?byteNum:128+(128+byteNum);
	}
	/**
	 * 长整数转大端HEX 8字节 <br>
	 * 用于产生网络传命传递的字节环境<br>
	 * 
	 * @param num 整数
	 * @return 整数的HEX
	 */
	public static byte [] longArray(long num)
	{
		byte [] byteNum = new byte[8];
		for (int ix = 0; ix < 8; ++ix) 
		{
			int offset = 64 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xffL);
		}
		return byteNum;
	}
	/**
	 * 
	 * 数组转成大端整数<br>
	 * 用于读取网络传命传递的字节环境
	 *
	 * @param tData 数据源
	 * @param offset偏移
	 * @param count 数据长度
	 * @return 8B long
	 */
	public static long arrayLong(byte[] tData, int offset, int count) {
		byte [] byteNum = new byte[8];
		// Same right alignment as arrayInt: fewer than 8 bytes fill the low end.
		int length = count<8?count:8;
		System.arraycopy(tData, offset, byteNum, 8-length, length);
		return arrayLong(byteNum);
	}
	/**
	 * 大端HEX转长整数<br>
	 * 用于读取网络传命传递的字节环境<br>
	 * 
	 * @param byteNum
	 * @return long值
	 */
	public static long arrayLong(byte [] byteNum)
	{
		long num = 0;
		for (int ix = 0; ix < 8; ++ix) {
			num <<= 8;
			// The int mask result is widened to long before the OR, so the value stays within
			// 0..255.
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}
}
