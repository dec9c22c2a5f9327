package com.lanvivia.wall.bean;

/**
 * A points server reply as AdWallRTBScore.praseFromJsons reads it: res 1 with the encoded total (qty), the score
 * and the point details (pi, a JSON array of name and point); otherwise res 0 and a message.
 */
public class ScoreRetBean {

	private int result;
	private int score;
	private String quantity;
	private String message;
	private String pointInfos;

	public int getResult() { return result; }
	public void setResult(int result) { this.result = result; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public String getQuantity() { return quantity; }
	public void setQuantity(String quantity) { this.quantity = quantity; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getPointInfos() { return pointInfos; }
	public void setPointInfos(String pointInfos) { this.pointInfos = pointInfos; }
}
