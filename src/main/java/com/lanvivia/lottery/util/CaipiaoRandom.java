/*
 * Draws one random ticket as text for the "ssq" type: six distinct red numbers from 1 to 33 and
 * one blue from 1 to 16, joined with "~". Any other type, or a null type, gives null.
 */
package com.lanvivia.lottery.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class CaipiaoRandom
{
	private static Random rand = new Random();

	/**
	 * 随机一注彩票
	 * @param lotnoType 彩种类型，ssq-双色球
	 * @return 红球~蓝球，不支持的彩种或出错时返回null
	 */
	public static String randomCaipiao(String lotnoType)
	{
		try
		{
			if (lotnoType.equals("ssq"))
			{
				String red = randomNumArray(6, 33);
				String blue = randomNumArray(1, 16);
				return red + "~" + blue;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Draws from 0..maxNum and rejects 0 and repeats, so values are distinct within 1..maxNum.
	 * maxLenth must not exceed maxNum or the loop never ends. The output is ascending,
	 * comma-joined and unpadded, e.g. 3,7,12,19,25,31.
	 */
	private static String randomNumArray(Integer maxLenth, Integer maxNum)
			throws Exception
	{
		StringBuffer sb = new StringBuffer();
		List<Integer> list = new ArrayList<Integer>();
		while (list.size() < maxLenth)
		{
			int random = rand.nextInt(maxNum + 1);
			if (random == 0)
			{
				continue;
			}
			if (!list.contains(random))
			{
				list.add(random);
			}
		}

		Collections.sort(list, new Comparator<Integer>()
		{

			public int compare(Integer o1, Integer o2)
			{
				return o1.compareTo(o2);
			}
		});
		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			sb.append(i == list.size() - 1 ? list.get(i) : (list.get(i) + ","));
		}

		return sb.toString();
	}

}
