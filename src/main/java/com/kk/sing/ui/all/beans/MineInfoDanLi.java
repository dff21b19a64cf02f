package com.kk.sing.ui.all.beans;

/**
 *
 *   个人信息进行单利保存.
 *   基础单例模式.
 */

public class MineInfoDanLi {
    /**
     * Created lazily on the first getInstant call and kept for the life of the process.
     */
    private  static MineInfoDanLi instant;
    private MineInfo  mineInfo;
    private MineInfoDanLi() {
    }

    public static MineInfoDanLi getInstant() {
        if (instant != null) {
            return instant;
        } else {
            instant = new MineInfoDanLi();
            return instant;
        }

    }

    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
    }

    /**
     * Returns null until setMineInfo has been called.
     */
    public MineInfo getMineInfo() {
        return mineInfo;
    }
}
