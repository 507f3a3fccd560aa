package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SaveData
{

	public SaveData()
	{
	}

	public SaveData(String name, int level, int hp, int mp, int gold, int exp, int turns, 
			String tag)
	{
		this.name = name;
		this.level = level;
		this.hp = hp;
		this.mp = mp;
		this.gold = gold;
		this.exp = exp;
		this.turns = turns;
		this.tag = tag;
		System.out.println(name);
		System.out.println(tag);
	}

	public final byte[] serialize()
	{
		byte data[] = null;
		try
		{
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
			dataoutputstream.writeUTF(name);
			dataoutputstream.writeInt(level);
			dataoutputstream.writeInt(hp);
			dataoutputstream.writeInt(mp);
			dataoutputstream.writeInt(gold);
			dataoutputstream.writeInt(exp);
			dataoutputstream.writeInt(turns);
			dataoutputstream.writeUTF(tag);
			data = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			bytearrayoutputstream.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return data;
	}

	public final void deserialize(byte data[])
	{
		try
		{
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
			DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
			name = datainputstream.readUTF();
			level = datainputstream.readInt();
			hp = datainputstream.readInt();
			mp = datainputstream.readInt();
			gold = datainputstream.readInt();
			exp = datainputstream.readInt();
			turns = datainputstream.readInt();
			tag = datainputstream.readUTF();
			datainputstream.close();
			bytearrayinputstream.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			throw new RuntimeException(exception.toString());
		}
	}

	public String name;
	public int level;
	public int hp;
	public int mp;
	public int gold;
	public int exp;
	public int turns;
	public String tag;
}
