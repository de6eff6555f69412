/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: the map of one world and its layers. */
package xyz.jpenilla.squaremap.api;

public interface MapWorld {
    WorldIdentifier identifier();

    Registry<LayerProvider> layerRegistry();
}
