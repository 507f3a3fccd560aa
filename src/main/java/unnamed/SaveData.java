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

	public SaveData(String s, int i, int j, int k, int l, int i1, int j1, 
			String s1)
	{
		name = s;
		level = i;
		hp = j;
		mp = k;
		gold = l;
		exp = i1;
		turns = j1;
		tag = s1;
		System.out.println(s);
		System.out.println(s1);
	}

	public final byte[] serialize()
	{
		byte abyte0[] = null;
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
			abyte0 = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			bytearrayoutputstream.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return abyte0;
	}

	public final void deserialize(byte abyte0[])
	{
		try
		{
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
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
