// Stand-in for Tencent UGCKit's JumpActivityMgr (demo source module): only the members this app calls.
package com.tencent.qcloud.ugckit.basic;

/** Remembers whether the editor was reached from the cutter. */
public final class JumpActivityMgr {
    private static final JumpActivityMgr INSTANCE = new JumpActivityMgr();
    private boolean editFlagFromCut;

    private JumpActivityMgr() {
    }

    public static JumpActivityMgr getInstance() {
        return INSTANCE;
    }

    public void setEditFlagFromCut(boolean editFlagFromCut) {
        this.editFlagFromCut = editFlagFromCut;
    }

    public boolean getEditFlagFromCut() {
        return editFlagFromCut;
    }
}
