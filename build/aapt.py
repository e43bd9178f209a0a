#!/usr/bin/env python3
"""Runs Debian's aapt once for the build: R.java for the app package and, through
--extra-packages, for the packages the code imports R from (argument 1, ':'-separated)
and for every unpacked AAR's own package; and the packaged resources that Robolectric loads.

Usage: aapt.py EXTRA_PACKAGES AARS_DIR R_DIR RESOURCES_AP FRAMEWORK_RES
"""
import glob, os, re, subprocess, sys

extra, aars, r_dir, ap, framework = sys.argv[1:6]
packages = [p for p in extra.split(':') if p]
res = ['src/main/res', 'stubs/res']
for d in sorted(glob.glob(os.path.join(aars, '*'))):
    manifest = os.path.join(d, 'AndroidManifest.xml')
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    if os.path.isdir(os.path.join(d, 'res')):
        res.append(os.path.join(d, 'res'))
os.makedirs(r_dir, exist_ok=True)
os.makedirs('src/main/assets', exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-A', 'src/main/assets',
       '-J', r_dir, '--extra-packages', ':'.join(packages), '-F', ap]
for r in res:
    cmd += ['-S', r]
sys.exit(subprocess.call(cmd))
