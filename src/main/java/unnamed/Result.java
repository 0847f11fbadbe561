package unnamed;

/**
 * One completed result, handed to a ResultCallback.
 */
public class Result<R> {
}
