"""Adds android:lStar to the ColorStateListItem styleable of each R.java given (see prepare.sh)."""
import re, sys

LSTAR = 0x01010647
for path in sys.argv[1:]:
    text = open(path).read()
    array = re.search(r"(public static final int\[\] ColorStateListItem\s*=\s*\{)([^}]*)(\};)", text)
    if not array or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
    at = sum(1 for v in ids if v < LSTAR)
    ids.insert(at, LSTAR)
    text = text[:array.start(2)] + ", ".join("0x%08x" % v for v in ids) + text[array.end(2):]
    def shift(m):
        index = int(m.group(2))
        return m.group(1) + str(index + 1 if index >= at else index)
    text = re.sub(r"(public static final int ColorStateListItem_\w+\s*=\s*)(\d+)", shift, text)
    text = text.replace("public static final int ColorStateListItem_android_alpha",
                        "public static final int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int ColorStateListItem_android_alpha" % at, 1)
    open(path, "w").write(text)
