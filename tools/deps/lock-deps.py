#!/usr/bin/env python3
"""Dev-time helper (not needed on CI): computes the Gradle-like dependency closure
(highest version wins, AAR vs JAR from each POM's <packaging>) of the Android roots
listed in deps.roots and prints a flat <dependencies> block for pom.xml.
Google-style POMs (androidx, material, glide, lottie, shimmer) are walked here and
emitted with wildcard exclusions; everything else (kotlin, okhttp, jackson, ...) is
emitted as a plain dependency that Maven resolves transitively as usual.
POMs are downloaded with Maven itself (one batch mvn run per BFS round)."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
WALK = re.compile(r"^(androidx\..*|com\.google\.android\.material|com\.github\.bumptech\.glide|com\.airbnb\.android|com\.facebook\.shimmer|com\.google\.android\.gms)$")

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            m = re.match(r"([a-z]+)(\d*)", p.lower())
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(m.group(1) if m else p, 0) if m else 0
            out.append((1, q, p))
    out.append((1.5, 0, ""))  # release > pre-release with same prefix
    return out

def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not missing: return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g, a, v in missing)
    d = tempfile.mkdtemp()
    open(f"{d}/pom.xml", "w").write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>""")
    r = subprocess.run(["mvn", "-q", "-B", "-f", f"{d}/pom.xml", "dependency:resolve"], capture_output=True, text=True)
    if r.returncode:
        for g, a, v in missing:
            subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"], capture_output=True)

def t(e, n):
    x = e.find(NS + n)
    return x.text.strip() if x is not None and x.text else None

def parse(g, a, v):
    if not os.path.exists(pom_path(g, a, v)): sys.exit(f"POM not available: {g}:{a}:{v}")
    root = ET.parse(pom_path(g, a, v)).getroot()
    pk = t(root, "packaging") or "jar"
    cons = []  # Gradle dependency constraints are published as <dependencyManagement>
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    for d in (dm if dm is not None else []):
        if t(d, "version"): cons.append((t(d, "groupId"), t(d, "artifactId"), t(d, "version").strip("[]()").split(",")[0]))
    deps = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        sc = t(d, "scope") or "compile"
        if sc not in ("compile", "runtime") or t(d, "optional") == "true": continue
        dv = t(d, "version")
        if dv is None: continue
        dv = dv.strip("[]()").split(",")[0]
        deps.append((t(d, "groupId"), t(d, "artifactId"), dv, t(d, "type") or "jar"))
    return pk, deps, cons

roots = []
for line in open(sys.argv[1]):
    line = line.split("#")[0].strip()
    if line: roots.append(tuple(line.split(":")[:3]))
sel = {}
for g, a, v in roots: sel[(g, a)] = v
while True:
    seen = {}; info = {}; todo = list(roots); visited = set(); constraints = {}
    while todo:
        fetch([(g, a, sel[(g, a)]) for g, a, _ in todo if WALK.match(g)])
        nxt = []
        for g, a, _ in todo:
            v = sel[(g, a)]
            if (g, a) in visited or not WALK.match(g): continue
            visited.add((g, a))
            pk, deps, cons = parse(g, a, v); info[(g, a)] = (pk, deps)
            for cg, ca, cv in cons: constraints.setdefault((cg, ca), []).append(cv)
            for dg, da, dv, dt in deps:
                k = (dg, da)
                if k not in sel or vkey(dv) > vkey(sel[k]): sel[k] = dv; seen[k] = True
                nxt.append((dg, da, dv))
        todo = nxt
    for k, vs in constraints.items():   # constraints only matter for modules in the graph
        if k in sel and k in visited:
            for cv in vs:
                if vkey(cv) > vkey(sel[k]): sel[k] = cv; seen[k] = True
    if not seen: break
# emit
out = []
for (g, a), v in sorted(sel.items()):
    if a.endswith("-jvm") and (g, a[:-4] + "-android") in sel:
        out.append(f"    <!-- {g}:{a}:{v} dropped: the -android variant is used -->"); continue
    if not WALK.match(g) and a.endswith("-jvm") and (g, a[:-4]) in sel: continue  # Maven resolves it from the KMP root
    if WALK.match(g):
        pk, deps = info[(g, a)]
        kmp_root = any(dg == g and da in (a + "-android", a + "-jvm") and dv == v for dg, da, dv, _ in deps)
        if kmp_root: out.append(f"    <!-- {g}:{a}:{v} is a KMP root; its -android/-jvm variant is listed -->"); continue
        typ = "aar" if pk == "aar" else "jar"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   + (f"<type>{typ}</type>" if typ != "jar" else "")
                   + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    else:
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>")
print("\n".join(out))
