/*
 * Maps a string key to one of a list of node names by consistent hashing. Each call builds a fresh
 * ring with two points per node and picks the node owning the first point at or after the key's
 * hash, wrapping to the lowest point. Points and keys share one MD5-derived 32-bit hash, so the
 * same node list and key always give the same node.
 */
package com.cloud.im.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConsistentHashUtils {
    public static class HashRing {
        /**
         * Ring points sorted by hash. A later point with an equal hash replaces the earlier owner.
         */
        private TreeMap<Long, String> ring = new TreeMap<Long, String>();

        private Long hash(String key) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("MD5 not supported", e);
            }
            md.reset();
            byte[] keyBytes = null;
            try {
                keyBytes = key.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unknown string :" + key, e);
            }

            md.update(keyBytes);
            byte[] digest = md.digest();
            // Reads digest bytes 0 to 3 little-endian, so bytes 01 02 03 04 give 0x04030201,
            // always in 0 to 2^32-1.
            long hashCode =
                    ((long) (digest[3] & 0xFF) << 24)
                            | ((long) (digest[2] & 0xFF) << 16)
                            | ((long) (digest[1] & 0xFF) << 8)
                            | (digest[0] & 0xFF);

            long truncateHashCode = hashCode & 0xffffffffL;
            return truncateHashCode;
        }

        public void addNode(String node) {
            // Two virtual points, "name#0" and "name#1", spread each node over the ring.
            for (int i = 0; i < 2; i++) {
                String virtualNodeName = node + "#" + i;
                long hashCode = hash(virtualNodeName);
                ring.put(hashCode, node);
            }

        }

        public String getNode(String key) {
            Long hashCode = hash(key);
            Long sub = hashCode;
            Map.Entry<Long, String> lastEntry = ring.ceilingEntry(sub);
            // No point at or above the hash means the key wraps to the lowest point. With no nodes
            // the ring is empty and this throws, so at least one node is needed.
            if (lastEntry == null) {
                lastEntry = ring.firstEntry();
            }
            return lastEntry.getValue();
        }
    }

    /**
     * 一致性hash， 将nodes放入hashCode环中，返回key对应的node
     */
    public static String consistentHash(List<String> nodes, String key) {
        HashRing hashRing = new HashRing();
        for (int i = 0; i < nodes.size(); i++) {
            hashRing.addNode(nodes.get(i));
        }
        return hashRing.getNode(key);
    }
}
