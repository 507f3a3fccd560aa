/*
 * Saves and loads the game's state in three record stores. saveGame runs three stages in order.
 * First it writes the party roles and the comm data to the up store. Next it writes roles, comm
 * data and map state to the rpg store. Last it copies the up store's records into the init store.
 * Each stage ends by writing a boolean flag record after its data, and a stage is skipped when its
 * store already has that many records. loadAll and loadMainData read the records back in the same
 * order they were written. The canvas and graphics are shared to draw an optional progress bar
 * during a save.
 */
package unnamed;

import current.CommComponent;
import current.RPGMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveManager {

	/**
	 * Record store names; openStore rejects any name longer than 32 characters.
	 */
	public String initStoreName="initrms", 
						rpgStoreName="myRPG",
						upStoreName="uprms";
	public GameCanvas canvas;
	public Graphics graphics;
	public Image saveBarImage, saveBarOkImage;
	public Sprite barSprite;
	public int barX, barY;
	/**
	 * Scratch value reused by writeRoles for each record's leading boolean; it holds the state of
	 * the last record written.
	 */
	private boolean roleFilled=false;

	public SaveManager(GameCanvas gameCanvas, Graphics graphics) {
		this.graphics = graphics;
		this.canvas = gameCanvas;
		loadResources();
	}

	/**
	 * Loads the bar images and splits the orange bar into three equal-width frames. If loading
	 * throws, saveBarImage stays null and the centring below fails.
	 */
	private void loadResources() {
		try {
			saveBarImage = Image.createImage("/images/info/savebar.png");
			saveBarOkImage = Image.createImage("/images/info/savebar_ok.png");
			Image image = Image.createImage("/images/info/bar_orange.png");
			barSprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Centres the bar on the canvas; for example, a 240-pixel-wide canvas and a 200-pixel-wide
		// bar give barX = 20.
		barX = (canvas.getWidth() - saveBarImage.getWidth()) / 2;// 居中
		barY = (canvas.getHeight() - saveBarImage.getHeight()) / 2;
	}
	
	
	

	/**
	 * 游戏中存储内容
	 */
	public final  boolean saveGame(LevelFactory levelFactory, byte[] map){
		//保存角色部分
		if(!hasRoleFlag(false))// 保存角色数据 存到 up store
			saveBackup(true, false);
		
		//保存现场部分
		if(!hasMainFlag(false))// 保存角色与地图数据
			saveRoleData(levelFactory, map, true,false);
		
		//通知部分
		if(!hasSaveFlag(false))// 将up store中的数据复制到init store
			restore(openUpStore(), true);
		
		//检查：都是true 则 return true;
		if(checkAllData())
			return true;
		else
			return false;
	}
	
	/**
	 * 存入主rms(player + map 状态)
	 */
	public final void saveRoleData(LevelFactory levelFactory, byte[] map, boolean mainFlag, boolean needBar) {
		// Record layout of the rpg store: records 1-6 hold roles, 7 holds comm data, 8 onward hold
		// map data, and the last record, at 7 + SIZE + 1, holds the flag.
		try {
			// openStore with false creates the store if missing; any exception in the steps below
			// is printed and the store is left unclosed.
			RecordStore rpgStroe=openStore(rpgStoreName, false);
				
				// 记录1-6：角色数据
				writeRoles(rpgStroe);
				// 记录7：协力数据
				writeCommData(rpgStroe);
				// 记录8起：主数据--地图
				writeMainData(rpgStroe, levelFactory, map, needBar);
				
				// 最后一条记录：主数据Flag
				writeFlag(rpgStroe, 7 + LevelFactory.SIZE + 1, mainFlag);
				// With the bar shown, blocks until a key is released, then pressed, then released
				// again, so a held key does not skip the done image.
				if(needBar)
				{
					graphics.drawImage(saveBarOkImage, barX, barY, 0);
					canvas.flushGraphics();//存档完成
					while (canvas.getKeyStates() != 0);//等待松开按键
					while (canvas.getKeyStates() == 0);//等待按键
					while (canvas.getKeyStates() != 0);//等待松开按键
				}
				
				closeStore(rpgStroe);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * 保存角色数据到 Up Store
	 */
	public final boolean saveBackup(boolean mainFlag, boolean needBar)
	{
		// Opens or creates the up store with AUTHMODE_ANY and writable set to false. hasInitData
		// reads this shared store through openVendorStore.
		RecordStore upStore = openStore(upStoreName, true);
		
		if(needBar)// 进度条0%
		{
			graphics.drawImage(saveBarImage, barX, barY, 0);
			canvas.flushGraphics();
		}

		try {
			if (upStore != null) {
				// 记录1-6：角色数据
				writeRoles(upStore);

				// 进度条
				if(needBar)
					drawProgress(70, barX, barY);

				// 记录7：协力数据
				writeCommData(upStore);
				// 进度条
				if(needBar)
					drawProgress(100, barX, barY);

				// Flag goes to record 8, right after the seven data records; hasRoleFlag and
				// hasInitData look for it there.
				writeFlag(upStore, 8, mainFlag);
				closeStore(upStore);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 写入角色rms
	 */
	private void writeRoles(RecordStore rpgStore) {
		// Each of records 1-6 maps to one index of the roles vector; indexes beyond its size are
		// written as empty role records.
		Vector vector = RPGMIDlet.instance.roleManager.roles;
		int typeId=0,statP=0,statA=0,statI=0,statW=0,statH=0,hp=0,mp=0,nba=0,nbp=0,walkSpeed=0,throwRate=0,level=0,exp=0,upDown=0,leftRight=0,dodgeRate=0,biasPoints=0,vertical=0,levelCap=0,specialFlag=0,texstatus = 0,normalstatus = 0;
		Unit template = null;
		try {
			for (int recordId = 1; recordId < 7; recordId++) {
				ByteArrayOutputStream bub = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bub);

				// Record n holds role n-1. If there are 4 roles, records 5 and 6 hold only a false
				// boolean.
				if(recordId-1<vector.size())
					template = (Unit) vector.elementAt(recordId - 1);
				else
					template = null;
				// 记录中是否有角色
				if (template != null) {
					roleFilled = true;
					
					// Each stored value is clamped so negatives become 0. The write order below is
					// the read order in loadAll, so the two must change together.
					typeId = template.level<0?0:template.level;
					statP = template.speedBase<0?0:template.speedBase;
					statA = template.agilityBase<0?0:template.agilityBase;
					statI = template.luckBase<0?0:template.luckBase;
					statW = template.maxHpBase<0?0:template.maxHpBase;
					statH = template.magicBase <0?0:template.magicBase;
					hp = template.hp<0?0:template.hp;
					mp = template.mp <0?0:template.mp;
					nba = template.attackBase<0?0:template.attackBase;
					nbp = template.defenseBase <0?0:template.defenseBase;
					walkSpeed = template.maxMpBase<0?0:template.maxMpBase;
					throwRate = template.resistFire<0?0:template.resistFire;
					level = template.critBase<0?0:template.critBase;
					exp = template.hitBonus<0?0:template.hitBonus;
					upDown = template.resistPoison<0?0:template.resistPoison;
					leftRight = template.resistDark<0?0:template.resistDark;
					dodgeRate = template.resistIce<0?0:template.resistIce;
					biasPoints = template.dodgeBase<0?0:template.dodgeBase;
					vertical = template.exp<0?0:template.exp;
					levelCap = template.blockBase <0?0:template.blockBase;
					specialFlag = template.dead?1:0;
					// A filled record is a true boolean, then 21 ints, then the equip count 5 with
					// five equip ids, then the skill count and that many UTF strings.
					dos.writeBoolean(roleFilled);
					
					dos.writeInt(typeId);
					dos.writeInt(statP);
					dos.writeInt(statA);
					dos.writeInt(statI);
					dos.writeInt(statW);
					dos.writeInt(statH);
					dos.writeInt(hp);
					dos.writeInt(mp);
					dos.writeInt(nba);
					dos.writeInt(nbp);
					dos.writeInt(walkSpeed);
					dos.writeInt(throwRate);
					dos.writeInt(level);
					dos.writeInt(exp);
					dos.writeInt(upDown);
					dos.writeInt(leftRight);
					dos.writeInt(dodgeRate);
					dos.writeInt(biasPoints);
					dos.writeInt(vertical);
					dos.writeInt(levelCap);
					dos.writeInt(specialFlag);
					if(template != null)
					{
						// The count is written before the ids because loadAll reads the count to
						// decide how many ids follow; equipIds must have at least five entries.
						dos.writeInt(5);
						int[] TexArray = template.equipIds;
						for(int k = 0 ; k< 5;k++)
						{
							dos.writeInt(TexArray[k]);
						}
						// getSkillIds is called on every pass, so the vector must not change while
						// it is written.
						normalstatus = template.getSkillIds().size();
						dos.writeInt(normalstatus);
						for(int k = 0 ; k< normalstatus;k++)
						{
							dos.writeUTF((String) template.getSkillIds().elementAt(k));
						}
					}
					else
					{
						for(int k = 0 ; k< 5;k++)
						{
							dos.writeUTF("0");
						}
						texstatus = 8;
						dos.writeInt(texstatus);
						for(int k = 0 ; k< 8;k++)
						{
							dos.writeUTF("0");
						}
					}
				} else {
					// An empty slot is one false byte; loadAll reads that boolean and adds no role
					// for it.
					roleFilled = false;
					dos.writeBoolean(roleFilled);
				}
				
				// Records are written in id order 1 to 6, which writeRecord needs so that an
				// appended record gets the expected id.
				writeRecord(rpgStore, bub.toByteArray(), recordId);
				dos.close();
				bub.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入协力数据（记录7）
	 */
	private void writeCommData(RecordStore rpgStore) {
		// Record 7 layout: gold as an int clamped to 0 or more, the slot count, then two ints for
		// each slot.
		CommComponent commComponent = RPGMIDlet.instance.commComponent;
		int power=0, count=0, i=0;
		try {
			ByteArrayOutputStream bub = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bub);

			// power
			power = commComponent.gold < 0 ? 0 : commComponent.gold;
			dos.writeInt(power);
			// levels count
			count = commComponent.slots.size();
			Vector levels = commComponent.slots;
			dos.writeInt(count);
			// levels value
			for (i = 0; i < count; i++) {
				// Each slot entry must be an int array of at least two elements; only the first
				// two are saved.
				int[] level = (int[]) levels.elementAt(i);
				dos.writeInt(level[0]);
				dos.writeInt(level[1]);
			}

			writeRecord(rpgStore, bub.toByteArray(), 7);

			dos.close();
			bub.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取存档
	 */
	public final boolean loadAll(RecordStore saveStore) {
		// Reads records 1-7 in the layout writeRoles and writeCommData produce; the store is
		// closed in the finally block whether loading works or fails.
		CommComponent commComponent = RPGMIDlet.instance.commComponent;
		try{
			//1-6 角色
			int j=0;
			// Both role lists are cleared first, so a failed load partway through leaves only the
			// roles read so far.
			RPGMIDlet.instance.roleManager.roles.removeAllElements();
			RPGMIDlet.instance.roleManager.roleCache.removeAllElements();
			
			for (int i = 1; i < 7; i++) {
				byte[] data = saveStore.getRecord(i);
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bis);
				
				Unit role = new Unit();
				
				Vector skillNames = new Vector();
				
				// A false leading boolean marks an empty slot; nothing more is read from that
				// record.
				if(dis.readBoolean())
				{
				//角色属性数据
				role.level = dis.readInt();
				// Name and the nine image names come from CharacterTable keyed by the stored level
				// field, not from the record itself.
				role.name = (CharacterTable.getDescription(role.level));
				String[] images = CharacterTable.getImageNames(role.level);
				role.title = images[0];
				role.accessory = images[1];
				role.face = images[2];
				role.hitEffect = images[3];
				role.moveEffect = images[4];
				role.castEffect = images[5];
				role.bodyType = images[6];
				role.weapon = images[7];
				role.armor = images[8];
				
				role.speedBase =dis.readInt();
				role.agilityBase = dis.readInt();
				role.luckBase = dis.readInt();
				role.maxHpBase = dis.readInt();
				role.magicBase = dis.readInt();
				role.hp = dis.readInt();
				role.mp = dis.readInt();
				role.attackBase = dis.readInt();
				role.defenseBase = dis.readInt();
				role.maxMpBase = dis.readInt();
				role.resistFire = dis.readInt();
				role.critBase = dis.readInt();
				role.hitBonus = dis.readInt();
				role.resistPoison = dis.readInt();
				role.resistDark = dis.readInt();
				role.resistIce = dis.readInt();
				role.dodgeBase = dis.readInt();
				role.exp = dis.readInt();
				role.blockBase = dis.readInt();
				// 等级上限取自角色表
				role.blockBase = CharacterTable.getLevelCap(role.level);
				int temp = dis.readInt();
				role.dead = temp==1?true:false;
				
				// Reads as many equip ids as the stored count says; writeRoles always writes 5.
				int TexArraycount = dis.readInt();
				for(j = 0; j<TexArraycount;j++)
				{
					role.setEquip(j, dis.readInt());
				}
				int STRCount = dis.readInt();
				for(j = 0; j<STRCount;j++)
				{
					skillNames.addElement(dis.readUTF());
				}
				role.skillIds = skillNames;
				          RPGMIDlet.instance.roleManager.roles.addElement(role);
				}
				dis.close();
				bis.close();
			}
			// Called after all six records so rebuildRoles sees the complete roles vector.
			RPGMIDlet.instance.roleManager.rebuildRoles();
			
			//7 协力数据
			byte[] data = saveStore.getRecord(7);

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);

			Vector slots = new Vector();

			// power 能源
			int power;
			power = dis.readInt();
			// Gold is set as stored, with no clamp on reading.
			commComponent.gold=(power);

			// 插槽数据
			int countLevels = dis.readInt();
			for (int i = 0; i < countLevels; i++) {
				int[] record = new int[2];
				record[0] = dis.readInt();
				record[1] = dis.readInt();
				slots.addElement(record);
			}
			// The slots vector is replaced, not merged, so slots that were there before loading
			// are dropped.
			commComponent.slots=(slots);

			dis.close();
			bis.close();
			// True only when all seven records parse; any exception is printed and the method
			// returns false.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			closeStore(saveStore);
		}
		return false;
	}
	
	
	/**
	 * 主数据(地图)，从记录8开始
	 */
	private void writeMainData(RecordStore orStore, LevelFactory levelFactory, byte[] map, boolean needBar) {
		// Map data goes to record 8, switches to 9, variables to 10, and the per-map arrays from
		// 11 on, one record for each mapIds entry.
		if(needBar)
		{
			graphics.drawImage(saveBarImage, barX, barY, 0);
			canvas.flushGraphics();
		}
		try {
			if (orStore != null) {
				// Bar length grows with each step, scaled by LevelFactory.SIZE: 100/SIZE here,
				// 200/SIZE for switches, 300/SIZE for variables.
				if(needBar)
					drawProgress(100/LevelFactory.SIZE, barX, barY);
				// 写入地图数据
				writeRecord(orStore, map, 8);
				
				writeFlagArray(9, orStore, levelFactory, needBar);
				writeIntArray(10, orStore, levelFactory, needBar);
				writeSubArrays(11, orStore, levelFactory, needBar);
			}
			// Pauses half a second after writing; only an interrupt is caught, and other
			// exceptions go to the caller.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * switches 布尔类型的数组，每项占4 byte
	 */
	private void writeFlagArray(int stringRecordStart, RecordStore rpgStore, LevelFactory levelFactory, boolean needBar) {
		// Four bytes per switch, so loadMainData can read each one with readInt.
		byte[] bytes;
		
		bytes = new byte[levelFactory.switches.length*4];
		if(needBar)
			drawProgress(200/LevelFactory.SIZE, barX, barY);
		for(int i=0; i<levelFactory.switches.length; i++)
		{
			// True is stored as 0,0,0,0 and false as 0,0,0,1; loadMainData reads readInt() == 0 as
			// true.
			if(levelFactory.switches[i])
			{
				bytes[0+i*4] = 0;
				bytes[1+i*4] = 0;
				bytes[2+i*4] = 0;
				bytes[3+i*4] = 0;
			}
			else
			{
				bytes[0+i*4] = 0;
				bytes[1+i*4] = 0;
				bytes[2+i*4] = 0;
				bytes[3+i*4] = 1;
			}
		}
		writeRecord(rpgStore, bytes, stringRecordStart);
	}

	/**
	 * variables 每个int类型数据占4 byte
	 */
	private void writeIntArray(int startRecord, RecordStore rpgStore, LevelFactory levelFactory, boolean needBar) {
		byte[] bytes;
		
		// Each int is stored big-endian in four bytes, the same order readInt uses.
		bytes = new byte[levelFactory.variables.length*4];
		if(needBar)
			drawProgress(300/LevelFactory.SIZE, barX, barY);
		for(int i=0; i<levelFactory.variables.length; i++)
		{
			// For example, 258 (0x00000102) becomes bytes 0, 0, 1, 2.
			bytes[0+i*4] = (byte) (0xff & (levelFactory.variables[i] >> 24));
			bytes[1+i*4] = (byte) (0xff & (levelFactory.variables[i] >> 16));
			bytes[2+i*4] = (byte) (0xff & (levelFactory.variables[i] >> 8));
			bytes[3+i*4] = (byte) (0xff & (levelFactory.variables[i] >> 0));
		}
		writeRecord(rpgStore, bytes, startRecord);
	}

	
	
	/**
	 * Writes one record per mapIds entry, in mapIds order, starting at startRecord; each holds
	 * that map's self-switch ints in big-endian form.
	 */
	private void writeSubArrays(int startRecord, RecordStore rpgStore, LevelFactory levelFactory, boolean needBar) {
		byte[] bytes;
		
		int startIndex=0;
		for(int i=0; i<levelFactory.mapIds.length; i++)
		{
			int[] currValue;
			// The bar grows with the map index: map i draws 100*(4+i)/SIZE pixels.
			currValue = levelFactory.getSelfSwitches(levelFactory.mapIds[i]);
			if(needBar)
				drawProgress(100*(4+i)/LevelFactory.SIZE, barX, barY);
			// 空的数组写入空记录，后面的记录与flag不移位
			bytes = new byte[0];
			// A map without an array gets an empty record, so the record ids of later maps and of
			// the flag stay in place.
			if(currValue != null)
			{
				bytes = new byte[currValue.length*4];
				for(int j=0;j<currValue.length;j++)
				{
					bytes[0+j*4] = (byte) (0xff & (currValue[j] >> 24));
					bytes[1+j*4] = (byte) (0xff & (currValue[j] >> 16));
					bytes[2+j*4] = (byte) (0xff & (currValue[j] >> 8));
					bytes[3+j*4] = (byte) (0xff & (currValue[j] >> 0));
				}
			}
			// startIndex always equals i, so map i goes to record startRecord + i.
			writeRecord(rpgStore, bytes, startRecord+startIndex);
			startIndex++;

		}
	}

	
	
	
	
	

	/**
	 * 读取主数据(地图)，从记录8开始，与writeMainData对应
	 */
	public final LevelFactory loadMainData(RecordStore orStore) {
		// Rebuilds a LevelFactory from records 8 and up, in writeMainData's layout; returns null
		// if any read throws.
		LevelFactory levelFactory = null;
		try {
			SaveData saveData = new SaveData();
			// Record 8 holds a SaveData built from the map bytes passed to saveGame. Its fields
			// set up the new LevelFactory and the current sound.
			saveData.deserialize(orStore.getRecord(8));
			levelFactory = new LevelFactory(saveData.levelNo, saveData.heroType, saveData.heroX, saveData.heroY, saveData.heroFrame, saveData.heroStepSize, saveData.heroAnimationTicks);
			GameMap.currentSound = saveData.music;
			
			// switches：与writeFlagArray相同，true存为0
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(orStore.getRecord(9)));
			// Reads as many switches and variables as the new LevelFactory's arrays hold, so their
			// lengths must match the ones saved.
			for(int i=0; i<levelFactory.switches.length; i++)
				levelFactory.switches[i] = dis.readInt() == 0;
			dis = new DataInputStream(new ByteArrayInputStream(orStore.getRecord(10)));
			for(int i=0; i<levelFactory.variables.length; i++)
				levelFactory.variables[i] = dis.readInt();
			// 空记录：该地图没有数组
			for(int i=0; i<levelFactory.mapIds.length; i++)
			{
				// RMS returns null for a record with no data, so a map saved with an empty record
				// gets no entry in selfSwitches.
				byte[] bytes = orStore.getRecord(11 + i);
				if(bytes != null)
				{
					// Trailing bytes beyond a multiple of four are ignored; 12 bytes give three
					// ints.
					int[] mapSwitches = new int[bytes.length/4];
					dis = new DataInputStream(new ByteArrayInputStream(bytes));
					for(int j=0; j<mapSwitches.length; j++)
						mapSwitches[j] = dis.readInt();
					levelFactory.selfSwitches.put(new Integer(levelFactory.mapIds[i]), mapSwitches);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			levelFactory = null;
		}
		return levelFactory;
	}

	/**
	 * 将upStore的记录1-7复制到init store，并写入flag
	 */
	public final boolean restore(RecordStore upStore, boolean flag) {
		// Copies records 1-7 as they are, then writes the flag at record 8 of the init store; both
		// stores are closed in finally, including upStore, which the caller opened.
		boolean success = false;
		RecordStore targetRS = null;
		try {
			// Opens or creates the init store; success becomes true only after the flag is
			// written.
			targetRS = openStore(initStoreName, false);
			byte[] val;
			for(int id=1; id<=7 ;id++)
			{
				val = upStore.getRecord(id);
				writeRecord(targetRS, val, id);
			}
			
			// 写入flag
			writeFlag(targetRS, 8, flag);
			success = true;
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			closeStore(upStore);
			closeStore(targetRS);
		}
		return success;
	}

	/**
	 * 写一条记录
	 */
	private static void writeRecord(RecordStore rs, byte[] src, int id) {
		try {
			// Writing to an id past the current count appends. This gives the same id only when
			// records are written in ascending order with no gaps, starting from id 1.
			if (id > rs.getNumRecords())// 写入原数据之后的一条数据
				rs.addRecord(src, 0, src.length);
			else
				rs.setRecord(id, src, 0, src.length);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the store does not exist, and does not create it, unlike openStore.
	 */
	public final RecordStore openInitStore() {
		RecordStore initStore = null;
		try {
			if (storeExists(initStoreName)) {
				initStore = RecordStore.openRecordStore(initStoreName, false);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return initStore;
	}

	public final RecordStore openRpgStore() {
		RecordStore rpgStore = null;
		try {
			if (storeExists(rpgStoreName)) {
				rpgStore = RecordStore.openRecordStore(rpgStoreName, false);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return rpgStore;
	}

	private RecordStore openUpStore() {
		RecordStore upStore = null;
		try {
			if (storeExists(upStoreName)) {
				upStore = RecordStore.openRecordStore(upStoreName, false);
			}
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return upStore;
	}

	/**
	 * Opens the up store as shared by another suite, found by vendor and suite name; null if it is
	 * missing or cannot be opened.
	 */
	public final RecordStore openVendorStore() {
		RecordStore vendorStore = null;
		
		try {
			vendorStore = RecordStore.openRecordStore(upStoreName, "Midlet Suite Vendor", "LOA 1-1");
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
		return vendorStore;
	}

	/**
	 * Draw Saving Process：存档进度条
	 */
	private void drawProgress(int count, int barX, int barY) {
		// Draws count one-pixel steps: the left cap frame first, the right cap last, and the
		// middle frame between. With count 3, frames 0, 1, 2 go at x offsets 7, 8, 9.
		for (int i = 0; i < count; i++) {
			if (i == 0)
				barSprite.setFrame(0);
			else if (i == count - 1)
				barSprite.setFrame(2);
			else
				barSprite.setFrame(1);
			
			((Layer)barSprite).setPosition(barX + 7 + i, barY + 15);//7,15 from top-left conner of the savebar
			// Every step paints straight onto the shared graphics; one flush at the end shows the
			// whole bar.
			barSprite.paint(graphics);
		}
		canvas.flushGraphics();
	}

	private static RecordStore openStore(String storeName, boolean isNewStore) {
		// Returns null without opening anything when the name has more than 32 characters.
		if (storeName.length() > 32) // 32bytes 最大字符数
			return null;
		try {
			// A new store is shareable with AUTHMODE_ANY but not writable by other suites. The
			// second form creates a private store if it is missing.
			if (isNewStore)
				return RecordStore.openRecordStore(storeName, true, 1, false);
			else
				return RecordStore.openRecordStore(storeName, true);

		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 关闭RMS
	 */
	public static void closeStore(RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	private static boolean storeExists(String storeName) {
		// listRecordStores returns null when this suite has no stores, which counts as not found.
		String[] storeNames = RecordStore.listRecordStores();
		if (storeNames != null)
			for (int i = 0; i < storeNames.length; i++) {
				if (storeNames[i].equals(storeName))
					return true;
			}
		return false;
	}

	/**
	 * True only when the shared store has at least eight records and its flag at record 8 reads
	 * false.
	 */
	public final boolean hasInitData() {
		RecordStore vendorStore = openVendorStore();
		boolean result = false;
		if (vendorStore != null) {
			try {
				int num = vendorStore.getNumRecords();
				// A flag that cannot be read also gives false from readFlag, so it makes this
				// true.
				if (num >= 8) {
					if (!readFlag(vendorStore, 8))
						result = true;
				}
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			closeStore(vendorStore);
		}
		return result;
	}

	/**
	 * With check false, only the record count matters. With check true, the flag at record 8 must
	 * also read false.
	 */
	public final boolean hasSaveFlag(boolean check) {
		RecordStore initStore = openInitStore();
		boolean result = false;
		if (initStore != null) {
			try {
				int num = initStore.getNumRecords();
				// Eight records means seven data records plus the flag written by restore.
				if (num >= 8) {
					if (check) {
						if (!readFlag(initStore, 8))
							result = true;
					} else
						result = true;
				}
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			closeStore(initStore);
		}
		return result;
	}

	/**
	 * The flag sits after records 1-7 and the SIZE map records, at 7 + SIZE + 1; the store must
	 * have at least that many records.
	 */
	public final boolean hasMainFlag(boolean check) {
		RecordStore orStore = openRpgStore();
		boolean result = false;
		if (orStore != null) {
			try {
				int num = orStore.getNumRecords();
				if (num >= 7 + LevelFactory.SIZE + 1) {
					if (check) {
						if (!readFlag(orStore, 7 + LevelFactory.SIZE + 1))
							result = true;
					} else
						result = true;
				}
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			}
			closeStore(orStore);
		}
		return result;
	}

	/**
	 * Same rule for the up store, where saveBackup puts the flag at record 8.
	 */
	public final boolean hasRoleFlag(boolean check) {
		RecordStore upStore = openUpStore();
		boolean result = false;
		if (upStore != null) {
			try {
				int num = upStore.getNumRecords();
				if (num >= 8) {
					if (check) {
						if (!readFlag(upStore, 8))
							result = true;
					} else
						result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeStore(upStore);
		}
		return result;
	}

	/**
	 * Reads the first byte of the record as a boolean. It returns false for a missing record, an
	 * empty record or any store error, so a caller cannot tell false from failure.
	 */
	private static boolean readFlag(RecordStore upStore, int flagIndex) {
		byte[] bytes;
		DataInputStream dis;
		ByteArrayInputStream bis;
		try {
			bytes = upStore.getRecord(flagIndex);
			bis = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bis);
			return dis.readBoolean();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * 检查是否所有数据都存储好了
	 */
	private boolean checkAllData() {
		// Counts only how many records each store has, not the flag values, so a store holding a
		// flag of either value passes.
		if(hasRoleFlag(false) && hasMainFlag(false) && hasSaveFlag(false))
			return true;
		
		return false;
	}

	/**
	 * 写flag
	 */
	private void writeFlag(RecordStore upStore, int flagIndex, boolean flag) {
		// The flag record is a single byte written by writeBoolean; readFlag reads it back with
		// readBoolean.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		try {
			dos.writeBoolean(flag);
			writeRecord(upStore, bos.toByteArray(), flagIndex);
			dos.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
