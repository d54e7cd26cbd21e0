package unnamed;

/**
 * The loader's waiting low-priority requests, in send order: the head is sent first.
 */
public class RequestList extends NodeDeque
{
}
