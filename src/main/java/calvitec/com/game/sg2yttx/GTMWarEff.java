/*
 * Animates short-lived battle effects such as damage numbers, crits and dodges in a fixed table of
 * slots. Add fills a free row with type, position, value, age 0, lifetime 10 and side. Update ages
 * active rows once per frame and frees them at the end of their lifetime. Draw floats each active
 * row upward by its age. Slot 0 is never used by Add, Update or Draw.
 */
package calvitec.com.game.sg2yttx;

class GTMWarEff {
	
	public int Data[][]=new int[20][8];
	
	GTMWarEff(){
		
	}
	
	/**
	 * 
	 * @param eff 特效类型 1伤害数字 2暴击 4闪避
	 * @param side 阵营，1与其他值使用不同的数字图
	 * @return 占用的槽位，无空位时为0
	 */
	
	public int Add(int eff,int dx,int dy,int val,int side){
		// Starting at 1 lets 0 mean that no slot was free; a row counts as free when its type is 0
		// or below.
		int r=0;
		for(int i=1;i<Data.length;i++){
			if(Data[i][0]<=0){
				Data[i][0]=eff;
				Data[i][1]=dx;
				Data[i][2]=dy;
				Data[i][3]=val;
				Data[i][4]=0;
				Data[i][5]=10;
				Data[i][6]=side;
				r=i;
				break;
			}
		}
		return r;
	}
	
	public void ClearAll(){
		for(int i=0;i<Data.length;i++){
			Data[i][0]=0;
		}
	}
	
	/**
	 * Types 1 to 4 age by one per call and clear when age reaches the lifetime of 10, so each
	 * lasts 10 updates. Any other nonzero type is never aged.
	 */
	public void Update(){
		for(int i=1;i<Data.length;i++){
			if(Data[i][0]==0)continue;
			switch(Data[i][0]){
			case(1):
				Data[i][4]++;
				if(Data[i][4]>=Data[i][5]){
					Data[i][0]=0;
				}
				break;
			case(2):
				Data[i][4]++;
				if(Data[i][4]>=Data[i][5]){
					Data[i][0]=0;
				}
				break;	
			case(3):
				Data[i][4]++;
				if(Data[i][4]>=Data[i][5]){
					Data[i][0]=0;
				}
				break;	
			case(4):
				Data[i][4]++;
				if(Data[i][4]>=Data[i][5]){
					Data[i][0]=0;
				}
				break;					
				
			}
			
		}
	}
	
	/**
	 * Y is dy + showY - age*2, so an effect rises 2 pixels per update, 18 at its last age of 9; x
	 * is shifted left by sx.
	 */
	public void Draw(int sx,int showY){
		int Step=2;
		for(int i=1;i<Data.length;i++){
			if(Data[i][0]==0)continue;
			if(Data[i][0]==1){
				// Damage numbers use the first image for ages 0 to 3 and the second from age 4 on;
				// side 1 uses ImgNum4 and ImgNum3, any other side ImgNum6 and ImgNum5. Type 3 is
				// aged but not drawn.
				if(Data[i][6]==1){
					if(Data[i][4]<4){
						GUI.drawNumber(GTR.ImgNum4,Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}
					else if(Data[i][4]>=4&&Data[i][4]<7){
						GUI.drawNumber(GTR.ImgNum3, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}else{
						GUI.drawNumber(GTR.ImgNum3, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}
				}else{
					if(Data[i][4]<4){
						GUI.drawNumber(GTR.ImgNum6,Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}
					else if(Data[i][4]>=4&&Data[i][4]<7){
						GUI.drawNumber(GTR.ImgNum5, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}else{
						GUI.drawNumber(GTR.ImgNum5, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step, Data[i][3],0);
					}
				}
			}
			if(Data[i][0]==4){
				GUI.g.drawImage(GTR.ImgShanBi, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step,3);
			}
			if(Data[i][0]==2){
				GUI.g.drawImage(GTR.ImgBaoJi, Data[i][1]-sx, Data[i][2]+showY-Data[i][4]*Step,3);
			}
		}
	}
	
}
