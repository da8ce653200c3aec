package app.qualerio;

import app.core.storage.util.StringHelper;
import app.core.storage.util.keys.DirectoryKeyStrategy;

public class DirectoryKeyHasher implements DirectoryKeyStrategy {
    /**
     * Compute the hash key for a directory on a region
     * @param regionId the id of the region
     * @param path the path of the directory
     * @param replaceDir true to build the key with the "@dir" suffix
     * @return the hash key
     */
    @Override
    public int directoryKey(String regionId, String path, boolean replaceDir) {
        if (replaceDir) {
            // The "@dir" suffix gives the replace form a different string, so its key differs from
            // the plain form for the same region and path.
            return StringHelper.normalize(StringHelper.format("%sp%s@dir", regionId, path))
                    .hashCode();
        } else {
            return StringHelper.normalize(StringHelper.format("%sp%s", regionId, path))
                    .hashCode();
        }
    }

    @Override
    public int directoryKeyWithIndex(int index, String regionId, String path, boolean replaceDir) {
        // The index is ignored, so every index yields the same key as directoryKey for the same
        // region, path and flag.
        return directoryKey(regionId, path, replaceDir);
    }
}
