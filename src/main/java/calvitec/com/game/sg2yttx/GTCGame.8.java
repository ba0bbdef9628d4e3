package calvitec.com.game.sg2yttx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.loon.framework.android.game.core.store.RecordStore;

class GTCGame {

	public GTMSence sm;

	public static GSaveFileHead SaveHead;

	public String[] SaveName;

	/* 保存存档的缩要信息 */
	public boolean gmSaveHead(int ind) { // 结构表
		try {
			boolean rst = true;
			RecordStore rd = RecordStore.openRecordStore(SaveName[0], true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			int i, k;
			for (i = 0; i < SaveHead.fGame.length; i++) {
				dos.writeInt(GTCGame.SaveHead.fGame[i]);
			}
			for (i = 0; i < SaveHead.fHead.length; i++) {
				// Every fHead row is taken to be as long as row 0.
				for (k = 0; k < GTCGame.SaveHead.fHead[0].length; k++) {
					dos.writeInt(GTCGame.SaveHead.fHead[i][k]);
				}
			}
			// 首次存档记录时间，之后记录已游戏时间
			if (SaveHead.fSpec[6]==0)	{
				SaveHead.fSpec[6]=GetTimeData();
			} else {
				SaveHead.fSpec[7]=GetTimeData()-SaveHead.fSpec[6];
			}
			//重复存档时成就
			for (i = 0; i < SaveHead.fAchm.length; i++) {
				dos.writeByte(GTCGame.SaveHead.fAchm[i]);
			}
			//重复存档时间等
			for (i = 0; i < SaveHead.fSpec.length; i++) {
				dos.writeByte(SaveHead.fSpec[i]);
			}
			//成就
			dos.writeInt(GTR.CntKillDR);
			dos.writeInt(GTR.CntWarWin);
			dos.writeInt(GTR.CntWarLost);
			dos.writeInt(GTR.CntJueZhao); 
			dos.writeInt(GTR.CntUnlock);
			dos.writeInt(GTR.CntCaiYao);
			dos.writeInt(GTR.CntCaiKuan);
			dos.writeInt(GTR.CntMakeWeap);
			dos.writeInt(GTR.CntMakeMedic);
			dos.writeInt(GTR.CntWeapLevup); 
			dos.writeInt(GTR.CntKillDarkKnight);
			dos.writeInt(GTR.CntGetFish);
			dos.writeInt(GTR.CntKillPreMin);     	 
			dos.writeInt(GTR.CntKillPreWar); 
			dos.flush();
			// Only record 1 is used: it is overwritten when present, otherwise added to the empty
			// store.
			if (rd.getNumRecords() > 0) {
				rd.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			} else {
				rd.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			}
			bos.close();
			dos.close();
			return rst;
		} catch (Exception ex) {
			// Any failure returns false before setRecord, so the stored header is left untouched.
			return false;
		}
	}

	public void gmLoadOld(int ind) {
		// Slot 0 holds the header, so only slots from 1 are loaded.
		if (ind < 1)
			return;
		int[] info = new int[24];
		try {
			// Opened with create set, so an absent slot gives an empty store and nothing is
			// loaded.
			RecordStore rd = RecordStore.openRecordStore(SaveName[ind], true);
			byte[] data;
			if (rd.getNumRecords() > 0) {
				data = rd.getRecord(1);
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bis);
				sm.SenceNow = dis.readShort();

				// 读取NPC 列表
				sm.NpcCnt = dis.readShort();
				int roleid = dis.readShort();
				int i, k;

				// Man[0] is never read from the save, though NpcCnt counts it.
				for ( i = 1; i < sm.NpcCnt; i++) {
					for ( k = 0; k < 24; k++) {
						info[k] = dis.readShort();
					}
					sm.Man[i] = sm.CreateNpc(info);
					for ( k = 0; k < 24; k++) {
						sm.Man[i].Info[k] = info[k];
					}

					// 读取简要属性数据
					if ((GTMSence.IsMan(sm.Man[i]))) {
						for ( k = 0; k < 50; k++) {
							sm.Man[i].Data[k] = dis
									.readShort();
						}
						// Only NPCs with Info[16] of 2 or 3 carry the army, equipment, formation
						// and item block.
						if (sm.Man[i].Info[16] == 2
								|| sm.Man[i].Info[16] == 3) {
							// 读取势力成员数据表
							for (k = 0; k < 12; k++) {
								sm.Man[i].ArmyEasy[k] = dis
										.readByte();
							}
							for (k = 0; k < 14; k++) {
								sm.Man[i].Equip[k] = dis
										.readByte();
							}
							sm.Man[i].ArmyFmtID = dis
									.readByte();
							sm.Man[i].Item.Cnt = dis
									.readByte(); // 道具表
							int n = sm.Man[i].Item.Cnt;
							// Each item is 23 shorts, 46 bytes.
							for (k = 0; k < n; k++) {
								for (int j = 0; j < 23; j++) {
									sm.Man[i].Item.Data[k][j] = dis
											.readShort();
								}
							}
						}
					}
				}
				// The role is looked up only after every NPC exists; its name goes in the NpcName
				// slot given by Info[4].
				sm.Role = sm.FindMan(roleid);
				GTR.NpcName[sm.Role.Info[4]] = dis
						.readUTF();
				GTR.RoleName = GTR.NpcName[sm.Role.Info[4]];

				sm.RoleMoney = dis.readInt();
				sm.RoleFunSeed = dis.readInt();

				for (i = 0; i < sm.Role.DataSpec.length; i++) { // 特殊属性
					sm.Role.DataSpec[i] = dis.readShort();
				}
				// One count sizes both the SKExp and SKLev lists.
				int n = dis.readShort();
				for (i = 0; i < n; i++) {
					sm.Role.SKExp[i] = dis.readShort();
				}
				for (i = 0; i < n; i++) {
					sm.Role.SKLev[i] = dis.readByte();
				}

				sm.Role.ArmyLimit = dis.readShort();
				sm.Role.ArmyCnt = dis.readShort();

				for (i = 0; i < sm.Role.ArmyCnt; i++) {
					for ( k = 0; k < 12; k++) {
						sm.Role.Army[i][k] = dis.readShort();
					}
				}
				// Partners are read in a second pass because they are indexes into sm.Man, which
				// must already be filled.
				for (i = 1; i < sm.NpcCnt; i++) {
					if (GTMSence.IsMan(sm.Man[i])) {
						sm.Man[i].PartnerLimit = dis
								.readByte();
						sm.Man[i].PartnerCnt = dis.readByte();
						for (k = 0; k < sm.Man[i].PartnerCnt; k++) {
							sm.Man[i].Partner[k] = sm.Man[dis
									.readShort()];
						}
					}
				}
				for (i = 0; i < sm.MissList.length; i++) {
					sm.MissList[i] = dis.readByte();
				}

				sm.MissCnt = dis.readByte();
				sm.MissXG = dis.readByte();

				// Uses the current MissSys.Cnt, so it must equal the count at save time.
				for (i = 0; i < sm.MissSys.Cnt; i++) {
					sm.MissSys.Data[i][3] = dis.readByte();
					sm.MissSys.Data[i][8] = dis.readByte();
				}
				for (i = 0; i < sm.Script.SptList.length; i++) {
					sm.Script.SptList[i][1] = dis
							.readByte();
				}
				for (i = 0; i < GTR.PowerDef.length; i++) {
					for (k = 0; k < GTR.PowerDef[0].length; k++) {
						GTR.PowerDef[i][k] = dis.readInt(); // 读取势力数据
					}
				}

				for (i = 0; i < GTR.SenceDefine.length; i++) {
					GTR.SenceDefine[i][10] = dis.readByte();
				}

				for (i = 0; i < GTR.TechFlag.length; i++) {
					GTR.TechFlag[i] = dis.readByte();
				}

				for (i = 0; i < GTR.FormationList.length; i++) {
					GTR.FormationList[i][1] = dis.readByte();
				}


				for (i = 0; i < GTR.TechFlag.length; i++) {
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

				for (i = 0; i < GTR.CityDef.length; i++) {
					for (k = 0; k < GTR.CityDef[0].length; k++) {
						GTR.CityDef[i][k] = dis.readShort(); // 读取城市数据
					}
				}
				for (i = 0; i < GTR.PowerDef.length; i++) {
					for (k = 0; k < GTR.PowerDef[0].length; k++) {
						GTR.PowerDef[i][k] = dis.readShort(); // 读取势力数据
					}
				}
				sm.CountWar = dis.readInt();
				sm.CountKill = dis.readInt();
				sm.CountCity = dis.readInt();
				sm.ShowCitySid = dis.readInt();
				sm.EvtSenceSid = dis.readInt();
				sm.AttObjCity = dis.readInt();

				// 跳过保留字段
				for (i = 0; i < 10; i++) {
					dis.readShort();
				}
				GTR.strMainLine = dis.readUTF();
				bis.close();
				dis.close();
				// Negative Data values on the role are made positive after loading.
				for ( i = 0; i < 50; i++) {
					if (sm.Role.Data[i] < 0) {
						sm.Role.Data[i] = -sm.Role.Data[i];
					}
				}
			}
			rd.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean gmLoadHead() {
		int i, k;

		try {
			// Opened without create, so a missing header store throws and leaves SaveHead and the
			// counters unchanged.
			RecordStore rd = RecordStore.openRecordStore(SaveName[0], false);
			byte[] data;
			if (rd.getNumRecords() > 0) {
				data = rd.getRecord(1);
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bis);
				for (i = 0; i < SaveHead.fGame.length; i++) {
					GTCGame.SaveHead.fGame[i] = dis.readInt();
				}
				for (i = 0; i < SaveHead.fHead.length; i++) {
					for ( k = 0; k < SaveHead.fHead[0].length; k++) {
						GTCGame.SaveHead.fHead[i][k] = dis.readInt();
					}
				}
				//重复存档时成就
				for (i = 0; i < SaveHead.fAchm.length; i++) {
					GTCGame.SaveHead.fAchm[i] = dis.readByte();
				}
				for (i = 0; i < SaveHead.fSpec.length; i++) {
					GTCGame.SaveHead.fSpec[i] = dis.readByte();
				}
				//成就
				GTR.CntKillDR = dis.readInt(); 
				GTR.CntWarWin = dis.readInt(); 
				GTR.CntWarLost = dis.readInt(); 
				GTR.CntJueZhao = dis.readInt();
				GTR.CntUnlock = dis.readInt();
				GTR.CntCaiYao = dis.readInt();     	 
				GTR.CntCaiKuan = dis.readInt();
				GTR.CntMakeWeap = dis.readInt(); 
				GTR.CntMakeMedic = dis.readInt(); 
				GTR.CntWeapLevup = dis.readInt(); 
				GTR.CntKillDarkKnight = dis.readInt(); 
				GTR.CntGetFish = dis.readInt(); 
				GTR.CntKillPreMin = dis.readInt(); 
				GTR.CntKillPreWar = dis.readInt();      	 
				bis.close();
				dis.close();
			}
			rd.closeRecordStore();
		} catch (Exception ex) {
		}
		return false;
	}


}
