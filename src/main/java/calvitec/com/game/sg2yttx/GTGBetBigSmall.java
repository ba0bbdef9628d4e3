/*
 * Runs a dice bet mini-game driven by a per-frame loop. Init moves it to state 1, where it waits
 * for a bet. Input with key 1 (big) or key 2 (small) starts a roll in state 2. Each Update then
 * shows a fresh random face until the count passes 85, when it decides the win, sets GTR.WarFlg
 * and enters state 3. Draw paints the current face from a strip of 65-pixel cells.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GTGBetBigSmall {
    // 骰子点数
    public int Result;
    public int TimeCnt;
    /**
     * 0 means not initialised, 1 waiting for a bet, 2 rolling and 3 finished.
     */
    private int State = 0;
    //胜利
    public boolean WinFlag=false;
    private LImage ImgSZ;
    //下注的对象
    public int Object;

    public void Init(LImage imgs) {
        // A null image leaves the state unchanged, so Input and Update then do nothing.
        if (imgs != null) {
            ImgSZ = imgs;
            State = 1;
            TimeCnt = 0;
            Object = 0;
            // Result is a 0-based face index, and 5 draws the cell at x=325.
            Result = 5;
            WinFlag=false;
        }
    }

    
    public void Input(int key){
        switch (key) {
        // A bet is only taken in state 1, so later presses cannot change it.
        case 1:
            if(State==1){
                State=2;
                TimeCnt=1;
                Object=1;
            }
            break;
        case 2:
            if(State==1){
                State=2;
                TimeCnt=1;
                Object=2;
            }
            break;
        }
    }

    public int Update() {
        int rValue = 0;
        if (State == 2 && TimeCnt != 0) {
            TimeCnt++;
            Result = GUI.GtsAbs(6);
            // TimeCnt starts at 1 and is incremented before the test, so the roll settles on the
            // 85th update (count 86).
            if(TimeCnt>85){
                State=3;
                // Big wins at Result 3 or above and small wins below 3. For example, Result 4
                // returns 5 and pays a big bet.
                if(Object==1){
                    if(Result<3){
                        WinFlag=false;
                    }
                    else{
                        WinFlag=true;
                    }
                }
                if(Object==2){
                    if(Result<3){
                        WinFlag=true;
                    }
                    else{
                        WinFlag=false;
                    }
                }
                if(WinFlag)
                    GUI.TipStringBig("你赢了！！！");
                if(WinFlag) GTR.WarFlg=2;
                else  GTR.WarFlg=3;
                // This is the only nonzero return, because state 3 stops any further processing.
                rValue=Result+1;
            }
            //result from 1-6
            
        }
        return rValue;
    }

    public void Draw() {
        int size=65;
        GUI.CleanScreen(0xff000000);
        GUI.DrawRegion(ImgSZ, Result*size, 0,size,size, 
                (GTR.scWidth-size)/2, 120);
        if (State == 1) {
            GUI.drawCutString("选择 [押大] 或者 [押小] 就开始丢骰子",
                    20, 10, GTR.scWidth - 40, 100, 
                            0, 0xff0596e9, 1);
            GUI.drawStr("押大", 2	, GTR.scHeight
                    - GUI.fontHeight, 0xffffffff, 1);
            // The right label is placed two font widths plus 2 pixels from the right edge, enough
            // for its two characters.
            GUI.drawStr("押小", GTR.scWidth - 2
                    * GUI.fontWidth - 2, GTR.scHeight
                    - GUI.fontHeight, 0xffffffff, 1);
        }
    }
}
