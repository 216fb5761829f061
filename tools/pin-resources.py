#!/usr/bin/env python3
"""Writes res/values/ids.xml and res/values/public.xml from the id-holder classes.

The code keeps resource ids as literal numbers in holder classes (app/res3/ResourceIds.java,
app/auth/StringIds.java, ...). Every view id named there is declared, and every holder name
that res/ defines is pinned to the holder's number, so aapt's R and the holders agree.
Run it after adding a resource: python3 tools/pin-resources.py
"""
import os, re, glob, collections

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
TYPE_OF = {0x01: 'anim', 0x05: 'color', 0x06: 'dimen', 0x07: 'drawable', 0x08: 'id', 0x0b: 'layout',
           0x0d: 'mipmap', 0x10: 'string', 0x11: 'style'}
DECL = re.compile(r'(?:\b(?:int|val)\s+|^\s*)([A-Za-z_]\w*)\s*(?::\s*Int\s*)?=\s*(0x7[fF][0-9a-fA-F]{6}|21\d{8})\b', re.M)

held = {}
for path in glob.glob(SRC + '/**/*.*', recursive=True):
    if not path.endswith(('.java', '.kt')):
        continue
    for name, raw in DECL.findall(open(path, encoding='utf-8', errors='replace').read()):
        value = int(raw, 16) if raw.lower().startswith('0x') else int(raw)
        kind = TYPE_OF.get((value >> 16) & 0xff)
        if kind and 0x7f000000 <= value <= 0x7fffffff:
            held[(kind, name)] = value

defined = collections.defaultdict(set)
# Our res/ and, once tools/android-prep.sh has unpacked them, the libraries' res/ (abc_*, ps_*...).
for path in glob.glob(RES + '/*/*') + glob.glob(os.path.join(BASE, 'target/aar/*/res/*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.splitext(os.path.splitext(os.path.basename(path))[0])[0]
    if folder == 'values':
        if os.path.basename(path) in ('public.xml', 'ids.xml'):
            continue
        text = open(path, encoding='utf-8').read()
        for tag, n in re.findall(r'<(string|color|dimen|style|item type="id"|integer|string-array|array)\s+name="([^"]+)"', text):
            defined['id' if tag.startswith('item') else tag].add(n)
    else:
        defined[folder].add(name)

ids = sorted(n for (k, n) in held if k == 'id')
with open(os.path.join(RES, 'values/ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py -->\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
    f.write('</resources>\n')
defined['id'].update(ids)
with open(os.path.join(RES, 'values/public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py -->\n<resources>\n')
    for (kind, name), value in sorted(held.items(), key=lambda kv: kv[1]):
        if name in defined[kind]:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    f.write('</resources>\n')
