/*
 * Keeps four pairs of parallel arrays, each int array matched by a boolean array of equal length
 * (13, 10, 6, 31), plus a private sNum.
 */
package com.android.bengbeng.net.data;

public class Ggkpoint {

		/**
		 * The arrays start as all 0 and false, and an index at or past the length, such as
		 * nums[13], throws ArrayIndexOutOfBoundsException.
		 */
		public int[] nums=new int[13];
		public boolean[] flags=new boolean[13];
		public int[] nums2=new int[10];
		public boolean[] flags2=new boolean[10];
		public int[] nums1=new int[6];
		public boolean[] flags1=new boolean[6];
		public int[] nums4=new int[31];
		public boolean[] flags4=new boolean[31];
		private int sNum;
		public int getsNum() {
			return sNum;
		}
		public void setsNum(int sNum) {
			this.sNum = sNum;
		}
}
