/*
 * Mutable holder: each constructor sets value plus either index or an x and y position.
 */
package unnamed;

public final class Pair
{

	public Pair(int i, int j)
	{
		value = j;
		index = i;
	}

	public Pair(int i, int j, int k)
	{
		value = k;
		xPos = i;
		yPos = j;
	}

	public Pair(int i)
	{
		value = i;
	}

	public int value;
	public String text;
	public int index;
	public int xPos;
	public int yPos;
}
