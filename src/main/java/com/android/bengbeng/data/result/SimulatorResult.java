/*
 * Adds one int, simulator, to BaseResult; it reads 0 until setSimulator is called.
 */
package com.android.bengbeng.data.result;

//检测是否为模拟器
public class SimulatorResult extends BaseResult{
    private int simulator;

    public int getSimulator() {
        return simulator;
    }

    public void setSimulator(int simulator) {
        this.simulator = simulator;
    }
}
