package app.data.model;

/**
 * 空状态数据
 */
public class EmptyState
{
}
