#!/usr/bin/env python3
"""Writes what the kotlin-android-extensions plugin would generate for `kotlinx.android.synthetic`
(the plugin has no Kotlin 2 release): for each layout that a Kotlin source imports
(`import kotlinx.android.synthetic.main.<layout>.*` or `....<layout>.view.*`), one extension
property per view id of that layout (its <include>s too), typed by the view's tag, on Activity,
androidx Fragment and Dialog (package kotlinx.android.synthetic.main.<layout>) and on View
(package ....<layout>.view). The properties look the view up each time and give a platform type,
as the plugin's do.

Usage: synthetic.py SOURCES_DIR OUT_DIR APP_PACKAGE RES_DIR...
"""
import os, re, sys
import xml.etree.ElementTree as ET

src, out, app_pkg = sys.argv[1:4]
res_dirs = sys.argv[4:]
ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PKG = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}
WEBKIT = {'WebView'}
KEYWORDS = {'as', 'break', 'class', 'continue', 'do', 'else', 'false', 'for', 'fun', 'if', 'in', 'interface',
            'is', 'null', 'object', 'package', 'return', 'super', 'this', 'throw', 'true', 'try', 'typealias',
            'typeof', 'val', 'var', 'when', 'while'}


def layout_file(name):
    for d in res_dirs:
        p = os.path.join(d, 'layout', name + '.xml')
        if os.path.isfile(p):
            return p
    return None


def view_class(el):
    tag = el.tag
    if tag == 'view':
        tag = el.get('class', 'View')
    if tag in ('include', 'merge', 'fragment', 'requestFocus', 'tag'):
        return 'android.view.View'
    if '.' in tag:
        return tag
    if tag in VIEW_PKG:
        return 'android.view.' + tag
    if tag in WEBKIT:
        return 'android.webkit.' + tag
    return 'android.widget.' + tag


def collect(name, ids, seen):
    p = layout_file(name)
    if p is None or name in seen:
        return
    seen.add(name)
    root = ET.parse(p).getroot()
    for el in root.iter():
        vid = el.get(ANDROID + 'id') or ''
        m = re.match(r'@\+?id/(\w+)$', vid)
        if el.tag == 'include':
            lay = re.match(r'@layout/(\w+)$', el.get('layout', ''))
            if m:
                ids.setdefault(m.group(1), 'android.view.View')
            if lay:
                collect(lay.group(1), ids, seen)
            continue
        if m:
            cls = view_class(el)
            if m.group(1) in ids and ids[m.group(1)] != cls:
                cls = 'android.view.View'
            ids[m.group(1)] = cls


imports = {}
for dp, dn, fn in os.walk(src):
    for f in fn:
        if f.endswith('.kt'):
            text = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'^import\s+kotlinx\.android\.synthetic\.main\.(\w+)(\.view)?\.\*', text, re.M):
                imports.setdefault(m.group(1), set()).add(bool(m.group(2)))

base = os.path.join(out, 'kotlinx', 'android', 'synthetic')
os.makedirs(base, exist_ok=True)
with open(os.path.join(base, 'SyntheticFinder.java'), 'w') as f:
    f.write('''package kotlinx.android.synthetic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Looks a view up for the generated synthetic properties; null when it is not there. */
public final class SyntheticFinder {
    private SyntheticFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(androidx.fragment.app.Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
''')

for name, kinds in sorted(imports.items()):
    ids = {}
    collect(name, ids, set())
    for is_view in sorted(kinds):
        pkg = 'kotlinx.android.synthetic.main.' + name + ('.view' if is_view else '')
        d = os.path.join(out, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        lines = ['@file:Suppress("unused")', '', 'package ' + pkg, '', 'import kotlinx.android.synthetic.SyntheticFinder', '']
        receivers = ['android.view.View'] if is_view else ['android.app.Activity', 'androidx.fragment.app.Fragment', 'android.app.Dialog']
        for vid, cls in sorted(ids.items()):
            prop = '`%s`' % vid if vid in KEYWORDS else vid
            for r in receivers:
                lines.append('val %s.%s get() = SyntheticFinder.find<%s>(this, %s.R.id.%s)' % (r, prop, cls, app_pkg, vid))
        with open(os.path.join(d, 'Synthetic.kt'), 'w') as f:
            f.write('\n'.join(lines) + '\n')
print('synthetic: %d layouts' % len(imports))
