/*
 * Holds one list of LuckMyMoshi entries as application-level state. The list starts empty, the
 * getter returns it, and the setter replaces the whole list with the given reference.
 */
package com.android.bengbeng.common;

import android.app.Application;

import com.android.bengbeng.net.data.LuckMyMoshi;

import java.util.ArrayList;
import java.util.List;

public class MoshiData
  extends Application
{
  private List<LuckMyMoshi> GUESS_MOSHI_DATA = new ArrayList();
  
  public List<LuckMyMoshi> getMoshi()
  {
    return this.GUESS_MOSHI_DATA;
  }
  
  public void setMoshi(List<LuckMyMoshi> data)
  {
    this.GUESS_MOSHI_DATA = data;
  }
}
