/*
 * Shows an IntroduceView chosen by the integer "type" argument, after applying the theme color
 * from the "dev" preferences. While it is shown, the fragment tagged "SelectView" has its sensor
 * listener unregistered and is marked not visible. On destroy both are restored, but only when the
 * type is non-zero.
 */
package com.lanvivia.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvivia.lottery.view.IntroduceView;
import com.lanvivia.lottery.view.SurfaceBaseView;

public class IntroduceFragment extends Fragment {
    /**
     * Kept as a field so that onDestroy can decide whether to restore the select screen; 0 when no
     * type was given.
     */
    private int inputType = 0 ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        disableListener(context);
        SharedPreferences prefs = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
        SurfaceBaseView.setThemeColor(prefs.getInt("theme", 3));
        // The arguments bundle must exist, and a missing "type" gives 0.
        inputType = getArguments().getInt("type" , 0);
        IntroduceView introduceView = new IntroduceView(context , inputType);
        return introduceView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With type 0 nothing is restored, so the select fragment keeps its sensor listener off
        // and stays marked hidden.
        if(inputType != 0){
            setListener(getActivity());
        }
    }

    /**
     * this method disableListeners
     * @param context current context
     */
    private void disableListener(Context context){
        // Any exception, including a failed cast of the context, is ignored so the introduction
        // still opens.
        try{
            Fragment selectFragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag("SelectView");
            if(selectFragment instanceof SelectLotteryFragment){
                ((SelectLotteryFragment)selectFragment).unregisterSensorListener();
                ((SelectLotteryFragment)selectFragment).setSelectFragmentIsvisible(false);
            }
        }catch(Exception e){
            //ignore the error
        }
    }

    /**
     * this method set the listeners
     * @param context tht current context
     */
    private void setListener(Context context){
        // Undoes disableListener, and swallows errors in the same way.
        try{
            Fragment selectFragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag("SelectView");
            if(selectFragment instanceof SelectLotteryFragment){
                ((SelectLotteryFragment)selectFragment).setSensorListener();
                ((SelectLotteryFragment)selectFragment).setSelectFragmentIsvisible(true);
            }
        }catch(Exception e){
          //ignore the error
        }
    }
}
