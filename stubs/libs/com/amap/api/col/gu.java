// Stand-in for an obfuscated internal class of the AMap SDK (com.amap.api.col.gu), the
// configuration that com.aldador.MapRequest passes to its parent; it is only passed along.
package com.amap.api.col;

public class gu {
}
