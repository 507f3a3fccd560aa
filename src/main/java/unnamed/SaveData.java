/*
 * Snapshot of the hero's type, level, position, frame, step size, animation ticks and music track,
 * turned into bytes and back with Java data streams. serialize and deserialize use the same fixed
 * field order, so adding or moving a field in one means changing the other, or older saves will
 * misread.
 */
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

	public SaveData(String heroType, int levelNo, int heroX, int heroY, int heroFrame, int heroStepSize, int heroAnimationTicks, 
			String music)
	{
		this.heroType = heroType;
		this.levelNo = levelNo;
		this.heroX = heroX;
		this.heroY = heroY;
		this.heroFrame = heroFrame;
		this.heroStepSize = heroStepSize;
		this.heroAnimationTicks = heroAnimationTicks;
		this.music = music;
		// Both strings are echoed to standard output on construction.
		System.out.println(heroType);
		System.out.println(music);
	}

	public final byte[] serialize()
	{
		byte data[] = null;
		try
		{
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
			// writeUTF throws on a null string, and any exception here leaves serialize returning
			// null.
			dataoutputstream.writeUTF(heroType);
			dataoutputstream.writeInt(levelNo);
			dataoutputstream.writeInt(heroX);
			dataoutputstream.writeInt(heroY);
			dataoutputstream.writeInt(heroFrame);
			dataoutputstream.writeInt(heroStepSize);
			dataoutputstream.writeInt(heroAnimationTicks);
			dataoutputstream.writeUTF(music);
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
			// Truncated or malformed data raises an exception that is rethrown as a
			// RuntimeException; fields read before the failure keep their new values.
			heroType = datainputstream.readUTF();
			levelNo = datainputstream.readInt();
			heroX = datainputstream.readInt();
			heroY = datainputstream.readInt();
			heroFrame = datainputstream.readInt();
			heroStepSize = datainputstream.readInt();
			heroAnimationTicks = datainputstream.readInt();
			music = datainputstream.readUTF();
			datainputstream.close();
			bytearrayinputstream.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			throw new RuntimeException(exception.toString());
		}
	}

	public String heroType;
	public int levelNo;
	public int heroX;
	public int heroY;
	public int heroFrame;
	public int heroStepSize;
	public int heroAnimationTicks;
	public String music;
}
