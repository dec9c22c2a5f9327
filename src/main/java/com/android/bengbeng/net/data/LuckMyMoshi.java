/*
 * Record of nine values: ID, modelName, value, doudou, insertG, winName, loseName, winModel and
 * lossModel. Its accessors use other names (Id, Name, Allvalue, Win, Lose, Winid, Loseid). The
 * static toMyMoShi turns a list of these records into MyMoShi objects through a Gson round trip.
 */
package com.android.bengbeng.net.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LuckMyMoshi {

	private int ID;
	private String modelName;
	private String value;
	private int doudou;
	private int insertG;
	private String winName;
	private String loseName;
	private int winModel;
	private int lossModel;
	
	public String getName(){
		return modelName;
	}
	
	public void setName(String modelName){
		this.modelName = modelName;
	}
	
	public int getDoudou(){
		return doudou;
	}
	
	public void setDoudou(int doudou){
		this.doudou = doudou;
	}
	
	public int getId(){
		return ID;
	}
	
	public void setId(int ID){
		this.ID = ID;
	}
	
	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	public String getWin(){
		return winName;
	}
	
	public void setWin(String winName){
		this.winName = winName;
	}
	
	public String getLose(){
		return loseName;
	}
	
	public void setLose(String loseName){
		this.loseName = loseName;
	}
	
	public int getWinid(){
		return winModel;
	}
	
	public void setWinid(int winModel){
		this.winModel = winModel;
	}
	
	public int getLoseid(){
		return lossModel;
	}
	
	public void setLoseid(int lossModel){
		this.lossModel = lossModel;
	}
	
	/**
	 * Allvalue reads and writes insertG.
	 */
	public int getAllvalue() {
		return insertG;
	}

	public void setAllvalue(int insertG) {
		this.insertG = insertG;
	}
	

	/** The same models as MyMoShi records (the same wire fields), the form the auto-bet rule screens read. */
	public static List<MyMoShi> toMyMoShi(List<LuckMyMoshi> list) {
		// Gson writes each element under its field names (ID, modelName, insertG and so on), not
		// its accessor names, then reads the JSON back as List<MyMoShi>. Names with no matching
		// MyMoShi field are skipped, and MyMoShi fields with no match keep their defaults, so
		// renaming a field here changes the result. Element order is kept, an empty list gives an
		// empty list, and a null list becomes JSON null and returns null.
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(list), new TypeToken<List<MyMoShi>>() { }.getType());
	}
}
