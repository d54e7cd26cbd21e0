package unnamed;

/**
 * Spare matrices for short-lived work, handed out as the identity and given back with
 * Matrix4.release.
 */
final class MatrixPool
{
	static final Matrix4[] pool = new Matrix4[16];

	static int size;

	static Matrix4 obtain(int guard)
	{
		synchronized (pool)
		{
			if (size == 0)
			{
				return new Matrix4();
			}
			Matrix4 matrix = pool[--size];
			Matrix4.copy(matrix, Matrix4.IDENTITY, guard);
			return matrix;
		}
	}

	/**
	 * Keeps the matrix for a later obtain; it is dropped when the pool is full.
	 */
	static void release(Matrix4 matrix)
	{
		synchronized (pool)
		{
			if (size < pool.length)
			{
				pool[size++] = matrix;
			}
		}
	}
}
