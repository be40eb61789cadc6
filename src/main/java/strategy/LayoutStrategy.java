package strategy;

/**
 * A layout strategy made by a LayoutFactoryBase.
 */
public interface LayoutStrategy {
}
