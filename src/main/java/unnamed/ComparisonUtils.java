/*
 * Static comparison helper that delegates to CompareUtil.compare.
 */
package unnamed;

/**
 * 比较大小工具类
 */
public final class ComparisonUtils extends DefaultConfig
{
	public static <T extends Comparable<?>> int compare(T a, T b)
	{
		return CompareUtil.compare(a, b);
	}
}
