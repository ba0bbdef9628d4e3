/*
 * Runs a buy or sell session between two working item lists: Item[0] and MoneyL form the left
 * side, Item[1] and MoneyR the right. CreateBuy or CreateSale must come first; they copy both
 * callers' lists in and reset the running balance MoneyF. BuyItem moves single items left to right
 * and lowers MoneyF by their price, while SaleItem moves them back and raises it. Done settles
 * MoneyF between the two money fields and copies the working lists back to the caller's objects.
 */
package calvitec.com.game.sg2yttx;

class GTMTrade {

	public int MoneyL;
	public int MoneyR;
	public int MoneyF;
	public int LVL;
	public int LVR;
	public GTMItem Item[]=new GTMItem[2];
	public boolean IsBuy;
	public int SpecID;
	
	/**
	 * The left list is created with 10 and the right with 100.
	 */
	GTMTrade(){
		Item[0]=new GTMItem();
		Item[0].Create(10);
		Item[1]=new GTMItem();
		Item[1].Create(100);
	}
	
	public void CreateBuy(GTMItem it1,GTMItem it2,int m1,int m2,int zk,int spec){
		if(it1==null){
			return;
		}
		if(it2==null){
			return;
		}
		IsBuy=true;
		Item[0].ClearAll();
		Item[1].ClearAll();
		Item[0].TCopy(it1);
		Item[1].TCopy(it2);
		MoneyL=m1;
		MoneyR=m2;
		MoneyF=0;
		LVL=100;
		LVR=25;
		SpecID=spec;
		// Each copied record's column 5 is rewritten from GTR.ItemDef column 5 for its item id.
		SetPrice();
	}
	
	public void CreateSale(GTMItem it1,GTMItem it2,int m1,int m2,int zk,int spec){
		if(it1==null){
			return;
		}
		if(it2==null){
			return;
		}
		IsBuy=false;
		Item[0].ClearAll();
		Item[1].ClearAll();
		Item[0].TCopy(it1);
		Item[1].TCopy(it2);
		MoneyL=m1;
		MoneyR=m2;
		MoneyF=0;
		LVL=100;
		LVR=25;
		SpecID=spec;
		SetPrice();
	}
	
	private void SetPrice(){
		int id;
		if(Item[0].Cnt>0){
			for(int i=0;i<Item[0].Cnt;i++){
				id=Item[0].GetItemID(i);
				Item[0].Data[i][5]=GTR.ItemDef[id][5];
			}
		}
		if(Item[1].Cnt>0){
			for(int i=0;i<Item[1].Cnt;i++){
				id=Item[1].GetItemID(i);
				Item[1].Data[i][5]=GTR.ItemDef[id][5];
			}
		}
	}
	
	/**
	 * Returns 0 when one item moved, 2 when the slot holds id 0, and keeps 1 when Item[1] is full.
	 * Buying an item priced 50 from MoneyF 0 leaves -50.
	 */
	public int BuyItem(int ind){
		int r=1;
		int id=Item[0].GetItemID(ind);
		if(id==0){
			r=2;
		}else{
			if(Item[1].IsFull()){
				
			}else{
				boolean ty=Item[0].ItemIsMoreType(id);
				// The price is read before the source record is decremented.
				int price=Item[0].GetItemPrice(ind);
				if(ty){
					Item[1].AddItem(id,1);
					Item[0].DecItemByIndex(ind,1);
				}else{
					Item[1].AddItem(id,1);
					Item[0].DecItemByIndex(ind);
				}
				MoneyF=MoneyF-price;
				r=0;
			}
		}
		
		return r;
	}
	
	public int SaleItem(int ind){
		int r=1;
		int id=Item[1].GetItemID(ind);
		if(id==0){
			r=2;
		}else{
			if(Item[0].IsFull()){
				
			}else{
				boolean ty=Item[1].ItemIsMoreType(id);
				int price=Item[1].GetItemPrice(ind);
				if(ty){
					Item[0].AddItem(id,1);
					Item[1].DecItemByIndex(ind,1);
				}else{
					// Here the whole record is copied into Item[0], while the buy path adds only
					// the id and a count.
					int rec[]=Item[1].TGetRecord(ind);
					Item[0].AddItem(rec);
					Item[1].DecItemByIndex(ind);
				}
				MoneyF=MoneyF+price;
				r=0;
			}
		}
		
		return r;
	}
	
	/**
	 * A negative MoneyF means the right side owes; if it owes more than MoneyR, 2 is returned and
	 * nothing is written back. With MoneyF -40, MoneyL gains 40 and MoneyR loses 40; a positive
	 * MoneyF moves money the other way with no check.
	 */
	public int Done(GTMItem it1,GTMItem it2){
		int r=0;
		if(MoneyF<0){
			if(-MoneyF>MoneyR){
				r=2;
			}else{
				MoneyL=MoneyL-MoneyF;
				MoneyR=MoneyR+MoneyF;
				MoneyF=0;
				it1.TCopy(Item[0]);
				it2.TCopy(Item[1]);
			}
		}else{
			MoneyL=MoneyL-MoneyF;
			MoneyR=MoneyR+MoneyF;
			MoneyF=0;
			it1.TCopy(Item[0]);
			it2.TCopy(Item[1]);
		}
		
		return r;
	}
	
}
