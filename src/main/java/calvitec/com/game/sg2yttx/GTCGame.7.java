package calvitec.com.game.sg2yttx;

import android.content.Intent;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.loon.framework.android.game.core.store.RecordStore;

class GTCGame {
   public static GSaveFileHead SaveHead;
   public GTMSence sm;
   public GTCUI ui;
   public String[] SaveName;
   public String[] strPtitle;
   private String[] InfoTitle;


   /**
    * The grid is 15 by 15 cells on a 15-pixel pitch, but each tile is 16 pixels, so neighbouring
    * tiles overlap by one pixel. With x = 10, column 14 starts at 220.
    */
   public void DrawFormation(GTMMan man, int x, int y) {
      int row;
      for(row = 0; row < 15; ++row) {
         for(int col = 0; col < 15; ++col) {
            GUI.DrawRegion(GTCUI.ImgUI, 71, 8, 16, 16, col * 15 + x, row * 15 + y);
         }
      }

      for(int ind = 0; ind < man.ArmyCnt; ++ind) {
         int col = man.Army[ind][1];
         row = man.Army[ind][2];
         // Negative coordinates mean the unit has no cell and is not drawn.
         if(col >= 0 && row >= 0) {
            // Army[ind][11] from 1 to 5 picks the sprite at 220 + 16 * (value - 1). Any other
            // value leaves only the empty cell.
            if(man.Army[ind][11] == 1) {
               GUI.DrawRegion(GTCUI.ImgUI, 220, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 2) {
               GUI.DrawRegion(GTCUI.ImgUI, 236, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 3) {
               GUI.DrawRegion(GTCUI.ImgUI, 252, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 4) {
               GUI.DrawRegion(GTCUI.ImgUI, 268, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 5) {
               GUI.DrawRegion(GTCUI.ImgUI, 284, 347, 16, 16, col * 15 + x, row * 15 + y);
            }
         }
      }

   }

   public void DrawNpcInfo(int sid) {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      GTMMan man = this.sm.Man[sid];
      int[][] pos = this.ui.uiInfo[38].ShowArea;
      this.ui.animUiLev[1].StartAction(38);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);
      GUI.drawStr(GTR.NpcName[man.Info[4]], pos[0][0], pos[0][1], -1063680, 1);
      GUI.drawInfo(pos[1][0], pos[1][1], this.InfoTitle[1], man.Data[37], GTMSence.NextLevExp(man), -1);
      GUI.drawInfo(pos[2][0], pos[2][1], this.InfoTitle[2], man.Data[34], man.Data[44], -1);
      GUI.drawInfo(pos[3][0], pos[3][1], this.InfoTitle[3], man.Data[35], man.Data[45], -1);
      GUI.drawInfo(pos[4][0], pos[4][1], this.InfoTitle[4], man.Data[43], -14160128);
      GUI.drawInfo(pos[5][0], pos[5][1], this.InfoTitle[5], man.Data[19] + man.DataSpec[7], -1063680);
      GUI.drawInfo(pos[6][0], pos[6][1], this.InfoTitle[6], man.Data[20] + man.DataSpec[8], -1063680);
      GUI.drawInfo(pos[7][0], pos[7][1], this.InfoTitle[7], man.Data[21] + man.DataSpec[9], -1063680);
      GUI.drawInfo(pos[8][0], pos[8][1], this.InfoTitle[8], man.Data[22] + man.DataSpec[10], -1063680);
      GUI.drawInfo(pos[9][0], pos[9][1], this.InfoTitle[9], man.Data[46], -1);
      GUI.drawInfo(pos[10][0], pos[10][1], this.InfoTitle[10], man.Data[47], -1);
      GUI.drawInfo(pos[11][0], pos[11][1], this.InfoTitle[11], man.Data[48], -1);
      GUI.drawInfo(pos[12][0], pos[12][1], this.InfoTitle[12], man.Data[49], -1);
      GUI.drawInfo(pos[13][0], pos[13][1], this.InfoTitle[13], man.Data[36], -1);
      // A negative equip index means an empty slot. Equip slots 2, 7, 8, 10, 11 and 12 map to
      // ShowArea entries 18 through 23.
      int itemIdx = man.Equip[2];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[18][0], pos[18][1], 0);
      }

      itemIdx = man.Equip[7];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[19][0], pos[19][1], 0);
      }

      itemIdx = man.Equip[8];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[20][0], pos[20][1], 0);
      }

      itemIdx = man.Equip[10];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[21][0], pos[21][1], 0);
      }

      itemIdx = man.Equip[11];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[22][0], pos[22][1], 0);
      }

      itemIdx = man.Equip[12];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[23][0], pos[23][1], 0);
      }

   }

   public void DrawCityInfo(int cid) {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      int[][] pos = this.ui.uiInfo[39].ShowArea;
      this.ui.animUiLev[1].StartAction(39);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);
      GUI.drawStr(GTR.SenceName[cid], pos[0][0], pos[0][1], -1, 1);
      GUI.drawStr(GTR.PowerName[GTR.CityDef[cid][2]], pos[1][0], pos[1][1], -1, 1);
      GUI.drawStr("\u592a\u5b88\uff1a", pos[1][0], pos[1][1] + 20, -1, 1);
      GUI.drawStr(GTR.NpcName[GTR.CityDef[cid][4]], pos[1][0] + 40, pos[1][1] + 20, -1, 1);
      GUI.drawInfo(pos[2][0], pos[2][1], "\u5546\u4e1a\uff1a", GTR.CityDef[cid][11], -1);
      GUI.drawInfo(pos[3][0], pos[3][1], "\u6cbb\u5b89\uff1a", GTR.CityDef[cid][14], -1);
   }

   // Returns whether airplane mode is switched on.
   public boolean DrawOnis() {
      boolean isOn = false;
      // A missing setting reads as 0, which is reported as off.
      int modeIdx = Settings.System.getInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 0);
      if(modeIdx == 1) {
         isOn = true;
      }

      return isOn;
   }

   // Switches airplane mode on or off and broadcasts the change.
   public void DrawMode(boolean setAirPlane) {
      Object intent = null;
      if(setAirPlane) {
         Settings.System.putInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 1);
         intent = new Intent("android.intent.action.AIRPLANE_MODE");
         ((Intent)intent).putExtra("state", true);
         GTP.gts.getBaseContext().sendBroadcast((Intent)intent);
      } else {
         Settings.System.putInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 0);
         intent = new Intent("android.intent.action.AIRPLANE_MODE");
         ((Intent)intent).putExtra("state", false);
         GTP.gts.getBaseContext().sendBroadcast((Intent)intent);
      }

   }

   public void DrawPolitical() {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      int[][] pos = this.ui.uiInfo[40].ShowArea;
      this.ui.animUiLev[1].StartAction(40);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);

      // The first three ShowArea entries are titles, so strPtitle needs at least three entries.
      for(int i = 0; i < 3; ++i) {
         GUI.drawStr(this.strPtitle[i], pos[i][0], pos[i][1], -1, 1);
      }

      int cid = this.sm.ShowCitySid;
      GUI.drawInfo(pos[6][0], pos[6][1], "\u5546\u4e1a\uff1a", GTR.CityDef[cid][11], -1);
      GUI.drawInfo(pos[7][0], pos[7][1], "\u6cbb\u5b89\uff1a", GTR.CityDef[cid][14], -1);
   }

   public void DrawGameWin() {
      int height = GTR.scHeight;
      // This leaves a 20-pixel margin on each side, so left is always 20.
      int width = GTR.scWidth - 40;
      int left = (GTR.scWidth - width) / 2;
      GUI.drawImgCenter(GTR.ImgWorldMap);
      GUI.drawImgCenter(GUI.ImgDlgBG);
      // The ending text scrolls up with the tick count and stops near the top.
      int top = GTR.scHeight - GTR.tickcnt;
      if(top < 10) {
         top = 10;
      }

      GUI.drawCutString(GUI.strTemp, left, top, width, height, 0, -1, 1);
      // The return hint shows only after 600 ticks, which is after the scroll has stopped on
      // screens up to 610 pixels tall.
      if(GTR.tickcnt > 600) {
         GUI.drawStr("\u56de\u5230\u4e3b\u83dc\u5355...", 20, GTR.scHeight - 30, -14160128, 1);
      }

   }

   /**
    * Slot numbers start at 1: SaveName is indexed by the slot, while SaveHead.fHead uses slot - 1.
    * For slot 1, SaveName[1] names the store and fHead[0] holds its header.
    */
   public void gmSave(int index) {
      if(this.sm != null && index >= 1) {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(bos);

         try {
            RecordStore rd = RecordStore.openRecordStore(this.SaveName[index], true);
            // Record layout: every write below must match a read in gmLoadNew, in the same order
            // and with the same width. Adding, removing or resizing a field here without the
            // matching change there shifts every later field, and saves already on the device will
            // no longer load correctly.
            dos.writeShort((short)this.sm.SenceNow);
            dos.writeShort((short)this.sm.NpcCnt);
            dos.writeShort((short)this.sm.Role.Info[4]);

            int i;
            for(i = 1; i < this.sm.NpcCnt; ++i) {
               if(this.sm.Man[i] == null) {
                  System.out.print("\n\u4fdd\u5b58\u8fdb\u5ea6\u51fa\u9519\uff0cNPC\u4e3a\u7a7a\u3002SID\uff1a");
                  System.out.print(i);
               }

               // Fields are narrowed to short or byte here and read back sign-extended, so values
               // must fit: a byte field holding 200 would load as -56, and a short field holding
               // 40000 would load as -25536.
               int k;
               for(k = 0; k < 24; ++k) {
                  dos.writeShort((short)this.sm.Man[i].Info[k]);
               }

               // Only persons get stats. Those whose Info[16] is 2 or 3 also get troops,
               // equipment, formation and items. gmLoadNew applies the same tests to the Info it
               // has just read, so the same blocks are read back.
               if(GTMSence.IsMan(this.sm.Man[i])) {
                  for(k = 0; k < 50; ++k) {
                     dos.writeInt(this.sm.Man[i].Data[k]);
                  }

                  if(this.sm.Man[i].Info[16] == 2 || this.sm.Man[i].Info[16] == 3) {
                     for(k = 0; k < 12; ++k) {
                        dos.writeByte((byte)this.sm.Man[i].ArmyEasy[k]);
                     }

                     for(k = 0; k < 14; ++k) {
                        dos.writeByte((byte)this.sm.Man[i].Equip[k]);
                     }

                     dos.writeByte((byte)this.sm.Man[i].ArmyFmtID);
                     int itemCnt = this.sm.Man[i].Item.Cnt;
                     // The item count is stored in one byte, and each item takes 23 shorts.
                     dos.writeByte((byte)itemCnt);

                     for(k = 0; k < itemCnt; ++k) {
                        for(int j = 0; j < 23; ++j) {
                           dos.writeShort((short)this.sm.Man[i].Item.Data[k][j]);
                        }
                     }
                  }
               }
            }

            // writeUTF stores a 2-byte length followed by modified UTF-8, so the name may be at
            // most 65535 encoded bytes.
            dos.writeUTF(GTR.NpcName[this.sm.Role.Info[4]]);
            dos.writeInt(this.sm.RoleMoney);
            dos.writeInt(this.sm.RoleFunSeed);

            // Exactly 15 DataSpec values are written, while the loader reads DataSpec.length
            // values. The array must stay at 15 entries.
            for(i = 0; i < 15; ++i) {
               dos.writeShort((short)this.sm.Role.DataSpec[i]);
            }

            // The skill count comes from SKLev.length, but the loader writes into SKExp and SKLev
            // using the saved count. Both arrays must therefore be at least that long when a save
            // is loaded.
            int skillCnt = this.sm.Role.SKLev.length;
            dos.writeShort((short)skillCnt);

            for(i = 0; i < skillCnt; ++i) {
               dos.writeShort((short)this.sm.Role.SKExp[i]);
            }

            for(i = 0; i < skillCnt; ++i) {
               dos.writeByte(this.sm.Role.SKLev[i]);
            }

            dos.writeShort((short)this.sm.Role.ArmyLimit);
            dos.writeShort((short)this.sm.Role.ArmyCnt);

            for(i = 0; i < this.sm.Role.ArmyCnt; ++i) {
               for(int k = 0; k < 12; ++k) {
                  dos.writeShort(this.sm.Role.Army[i][k]);
               }
            }

            // Partners are stored by their Info[0]. The loader looks them up as Man[Info[0]], so a
            // partner's Info[0] must equal its index in Man.
            for(i = 1; i < this.sm.NpcCnt; ++i) {
               if(GTMSence.IsMan(this.sm.Man[i])) {
                  dos.writeByte((byte)this.sm.Man[i].PartnerLimit);
                  int partnerCnt = this.sm.Man[i].PartnerCnt;
                  dos.writeByte((byte)partnerCnt);

                  for(int k = 0; k < partnerCnt; ++k) {
                     dos.writeShort((short)this.sm.Man[i].Partner[k].Info[0]);
                  }
               }
            }

            // These tables carry no length in the record. The loader reads as many entries as its
            // own arrays hold, so changing their sizes breaks existing saves.
            for(i = 0; i < this.sm.MissList.length; ++i) {
               dos.writeByte((byte)this.sm.MissList[i]);
            }

            dos.writeByte((byte)this.sm.MissCnt);
            dos.writeByte((byte)this.sm.MissXG);

            for(i = 0; i < this.sm.MissSys.Cnt; ++i) {
               dos.writeByte((byte)this.sm.MissSys.Data[i][3]);
               dos.writeByte((byte)this.sm.MissSys.Data[i][8]);
            }

            for(i = 0; i < this.sm.Script.SptList.length; ++i) {
               dos.writeByte((byte)this.sm.Script.SptList[i][1]);
            }

            // PowerDef appears twice in the layout, once as ints and later as shorts. TechFlag
            // also appears twice. Both copies must stay, in the same places, on both sides.
            for(i = 0; i < GTR.PowerDef.length; ++i) {
               for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                  dos.writeInt(GTR.PowerDef[i][k]);
               }
            }

            for(i = 0; i < GTR.SenceDefine.length; ++i) {
               dos.writeByte((byte)GTR.SenceDefine[i][10]);
            }

            for(i = 0; i < GTR.TechFlag.length; ++i) {
               dos.writeByte(GTR.TechFlag[i]);
            }

            for(i = 0; i < GTR.FormationList.length; ++i) {
               dos.writeByte(GTR.FormationList[i][1]);
            }

            for(i = 0; i < GTR.TechFlag.length; ++i) {
               dos.writeByte(GTR.TechFlag[i]);
            }

            dos.writeShort((short)GTR.HeroStandSen);
            dos.writeShort((short)GTR.HeroStandX);
            dos.writeShort((short)GTR.HeroStandY);
            dos.writeShort((short)GTime.Year);
            dos.writeShort((short)GTime.Month);
            dos.writeShort((short)GTime.Day);
            dos.writeShort((short)GTime.Hour);
            dos.writeShort((short)GTR.StoryID);

            for(i = 0; i < GTR.CityDef.length; ++i) {
               for(int k = 0; k < GTR.CityDef[0].length; ++k) {
                  dos.writeShort(GTR.CityDef[i][k]);
               }
            }

            for(i = 0; i < GTR.PowerDef.length; ++i) {
               for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                  dos.writeShort(GTR.PowerDef[i][k]);
               }
            }

            dos.writeInt(this.sm.CountWar);
            dos.writeInt(this.sm.CountKill);
            dos.writeInt(this.sm.CountCity);
            dos.writeInt(this.sm.ShowCitySid);
            dos.writeInt(this.sm.EvtSenceSid);
            dos.writeInt(this.sm.AttObjCity);

            // Reserved slots.
            for(i = 0; i < 10; ++i) {
               dos.writeShort(0);
            }

            dos.writeUTF(GTR.strMainLine);
            dos.flush();
            // The whole game state goes into record 1. Once the record exists it is overwritten,
            // and otherwise it is created.
            if(rd.getNumRecords() > 0) {
               rd.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
            } else {
               rd.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
            }

            bos.close();
            dos.close();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // fGame[0] counts saves across all slots, and each slot keeps the count from its own
         // latest save. Setting fHead[..][4] to 2 makes gmLoad pick gmLoadNew for this slot.
         SaveHead.fGame[0]++;
         SaveHead.fHead[index - 1][0] = SaveHead.fGame[0];
         SaveHead.fHead[index - 1][1] = 1;
         SaveHead.fHead[index - 1][2] = this.sm.Role.Data[36];
         SaveHead.fHead[index - 1][4] = 2;
         this.gmSaveHead(0);
      }

   }

   // Slots marked with format 2 use the current layout; others use the old one.
   public void gmLoad(int index) {
      // The slot must be 1 or higher, because fHead is indexed by slot - 1.
      if(SaveHead.fHead[index - 1][4] == 2) {
         this.gmLoadNew(index);
      } else {
         this.gmLoadOld(index);
      }

   }

   public void gmLoadNew(int index) {
      if(index >= 1) {
         int[] info = new int[24];

         try {
            RecordStore rd = RecordStore.openRecordStore(this.SaveName[index], true);
            // With no record in the store, nothing is read and the current game state stays as it
            // is.
            if(rd.getNumRecords() > 0) {
               byte[] data = rd.getRecord(1);
               ByteArrayInputStream bis = new ByteArrayInputStream(data);
               DataInputStream dis = new DataInputStream(bis);
               this.sm.SenceNow = dis.readShort();
               this.sm.NpcCnt = dis.readShort();
               int roleid = dis.readShort();

               int i;
               for(i = 1; i < this.sm.NpcCnt; ++i) {
                  int k;
                  for(k = 0; k < 24; ++k) {
                     info[k] = dis.readShort();
                  }

                  // Info is copied again after CreateNpc, so the saved values apply whatever
                  // CreateNpc set up.
                  this.sm.Man[i] = this.sm.CreateNpc(info);

                  for(k = 0; k < 24; ++k) {
                     this.sm.Man[i].Info[k] = info[k];
                  }

                  if(GTMSence.IsMan(this.sm.Man[i])) {
                     for(k = 0; k < 50; ++k) {
                        this.sm.Man[i].Data[k] = dis.readInt();
                     }

                     if(this.sm.Man[i].Info[16] == 2 || this.sm.Man[i].Info[16] == 3) {
                        for(k = 0; k < 12; ++k) {
                           this.sm.Man[i].ArmyEasy[k] = dis.readByte();
                        }

                        for(k = 0; k < 14; ++k) {
                           this.sm.Man[i].Equip[k] = dis.readByte();
                        }

                        this.sm.Man[i].ArmyFmtID = dis.readByte();
                        this.sm.Man[i].Item.Cnt = dis.readByte();
                        int itemCnt = this.sm.Man[i].Item.Cnt;

                        for(k = 0; k < itemCnt; ++k) {
                           for(int j = 0; j < 23; ++j) {
                              this.sm.Man[i].Item.Data[k][j] = dis.readShort();
                           }
                        }
                     }
                  }
               }

               // roleid is the Role's Info[4] as saved. The lookup runs after every NPC has been
               // rebuilt, so it searches the loaded ones.
               this.sm.Role = this.sm.FindMan(roleid);
               GTR.NpcName[this.sm.Role.Info[4]] = dis.readUTF();
               GTR.RoleName = GTR.NpcName[this.sm.Role.Info[4]];
               this.sm.RoleMoney = dis.readInt();
               this.sm.RoleFunSeed = dis.readInt();

               // This reads DataSpec.length shorts, while gmSave writes exactly 15.
               for(i = 0; i < this.sm.Role.DataSpec.length; ++i) {
                  this.sm.Role.DataSpec[i] = dis.readShort();
               }

               int skillCnt = dis.readShort();

               for(i = 0; i < skillCnt; ++i) {
                  this.sm.Role.SKExp[i] = dis.readShort();
               }

               for(i = 0; i < skillCnt; ++i) {
                  this.sm.Role.SKLev[i] = dis.readByte();
               }

               this.sm.Role.ArmyLimit = dis.readShort();
               this.sm.Role.ArmyCnt = dis.readShort();

               for(i = 0; i < this.sm.Role.ArmyCnt; ++i) {
                  for(int k = 0; k < 12; ++k) {
                     this.sm.Role.Army[i][k] = dis.readShort();
                  }
               }

               for(i = 1; i < this.sm.NpcCnt; ++i) {
                  if(GTMSence.IsMan(this.sm.Man[i])) {
                     this.sm.Man[i].PartnerLimit = dis.readByte();
                     this.sm.Man[i].PartnerCnt = dis.readByte();

                     for(int k = 0; k < this.sm.Man[i].PartnerCnt; ++k) {
                        // Each saved id is used directly as an index into Man, so partners resolve
                        // only if every NPC has already been loaded by this point.
                        this.sm.Man[i].Partner[k] = this.sm.Man[dis.readShort()];
                     }
                  }
               }

               for(i = 0; i < this.sm.MissList.length; ++i) {
                  this.sm.MissList[i] = dis.readByte();
               }

               this.sm.MissCnt = dis.readByte();
               this.sm.MissXG = dis.readByte();

               for(i = 0; i < this.sm.MissSys.Cnt; ++i) {
                  this.sm.MissSys.Data[i][3] = dis.readByte();
                  this.sm.MissSys.Data[i][8] = dis.readByte();
               }

               for(i = 0; i < this.sm.Script.SptList.length; ++i) {
                  this.sm.Script.SptList[i][1] = dis.readByte();
               }

               for(i = 0; i < GTR.PowerDef.length; ++i) {
                  for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                     GTR.PowerDef[i][k] = dis.readInt();
                  }
               }

               for(i = 0; i < GTR.SenceDefine.length; ++i) {
                  GTR.SenceDefine[i][10] = dis.readByte();
               }

               for(i = 0; i < GTR.TechFlag.length; ++i) {
                  GTR.TechFlag[i] = dis.readByte();
               }

               for(i = 0; i < GTR.FormationList.length; ++i) {
                  GTR.FormationList[i][1] = dis.readByte();
               }

               for(i = 0; i < GTR.TechFlag.length; ++i) {
                  GTR.TechFlag[i] = dis.readByte();
               }

               GTR.HeroStandSen = dis.readShort();
               GTR.HeroStandX = dis.readShort();
               GTR.HeroStandY = dis.readShort();
               GTime.Year = dis.readShort();
               GTime.Month = dis.readShort();
               GTime.Day = dis.readShort();
               GTime.Hour = dis.readShort();
               GTR.StoryID = dis.readShort();

               for(i = 0; i < GTR.CityDef.length; ++i) {
                  for(int k = 0; k < GTR.CityDef[0].length; ++k) {
                     GTR.CityDef[i][k] = dis.readShort();
                  }
               }

               // This short block is read after the int block above, so its values are the ones
               // left in PowerDef.
               for(i = 0; i < GTR.PowerDef.length; ++i) {
                  for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                     GTR.PowerDef[i][k] = dis.readShort();
                  }
               }

               this.sm.CountWar = dis.readInt();
               this.sm.CountKill = dis.readInt();
               this.sm.CountCity = dis.readInt();
               this.sm.ShowCitySid = dis.readInt();
               this.sm.EvtSenceSid = dis.readInt();
               this.sm.AttObjCity = dis.readInt();

               // Reserved slots.
               for(i = 0; i < 10; ++i) {
                  dis.readShort();
               }

               GTR.strMainLine = dis.readUTF();
               bis.close();
               dis.close();
            }

            rd.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
