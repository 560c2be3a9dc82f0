// Stand-in for Petromp's backend server, which can't be had here: a small working server (Node, no packages)
// on loopback. It answers the app's API (JSON {code, message, data}; sessionId on every request) from
// data.json, held in memory: each start begins from that file again.
// Usage: node stubs/server.js [port]   (default 8089, the app's default base URL)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const port = Number(process.argv[2] || 8089);
const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const sessions = {};   // sessionId -> user id
const uploads = {};    // file name -> {type, body}
const routes = [];

function route(method, pattern, handler, open) {
  const keys = [];
  const re = new RegExp('^' + pattern.replace(/:(\w+)/g, (m, k) => { keys.push(k); return '([^/]*)'; }) + '$');
  routes.push({ method, re, keys, handler, open });
}

const ok = (data, message) => ({ code: 200, message: message || '成功', data: data === undefined ? null : data });
const fail = (message, code) => ({ code: code || 400, message });

// pageNumber (1-based) and pageSize; without them, the whole list
function page(list, p) {
  if (!p.pageNumber || !p.pageSize) return list;
  const size = Number(p.pageSize), start = (Number(p.pageNumber) - 1) * size;
  return list.slice(start, start + size);
}

function parseMultipart(body, type) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/.exec(type || '');
  const fields = {}, files = {};
  if (!m) return { fields, files };
  const boundary = Buffer.from('--' + (m[1] || m[2]));
  let pos = body.indexOf(boundary);
  while (pos >= 0) {
    const next = body.indexOf(boundary, pos + boundary.length);
    if (next < 0) break;
    const part = body.slice(pos + boundary.length + 2, next - 2);
    const headEnd = part.indexOf('\r\n\r\n');
    const head = part.slice(0, headEnd).toString('utf8');
    const content = part.slice(headEnd + 4);
    const name = (/name="([^"]*)"/.exec(head) || [])[1];
    const filename = (/filename="([^"]*)"/.exec(head) || [])[1];
    if (filename !== undefined) {
      files[name] = { filename, type: (/Content-Type:\s*(\S+)/i.exec(head) || [])[1], body: content };
    } else if (name !== undefined) {
      fields[name] = content.toString('utf8');
    }
    pos = next;
  }
  return { fields, files };
}

function saveUpload(file, req) {
  const name = crypto.randomBytes(8).toString('hex') + path.extname(file.filename || '.jpg');
  uploads[name] = { type: file.type || 'application/octet-stream', body: file.body };
  return baseUrl(req) + 'files/' + name;
}

const baseUrl = (req) => 'http://' + (req.headers.host || '127.0.0.1:' + port) + '/';

const api = { route, db, ok, fail, page, sessions, saveUpload, baseUrl,
  newSession(userId) { const id = crypto.randomBytes(16).toString('hex'); sessions[id] = userId; return id; },
  user: (id) => db.users.find((u) => u.id === id) };

// in name order: flow.js sets up api.flow (bills and their approval steps) for the modules after it
for (const f of fs.readdirSync(path.join(__dirname, 'routes')).sort()) {
  if (f.endsWith('.js')) require(path.join(__dirname, 'routes', f))(api);
}

function serveFile(name, res) {
  const up = uploads[name];
  const file = path.join(__dirname, 'files', path.basename(name));
  if (up) { res.writeHead(200, { 'Content-Type': up.type }); return res.end(up.body); }
  if (fs.existsSync(file)) {
    const type = name.endsWith('.png') ? 'image/png' : name.endsWith('.html') ? 'text/html; charset=utf-8' : 'application/octet-stream';
    res.writeHead(200, { 'Content-Type': type });
    return res.end(fs.readFileSync(file));
  }
  res.writeHead(404, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(fail('文件不存在', 404)));
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const u = new URL(req.url, 'http://localhost');
    const pathname = decodeURIComponent(u.pathname).replace(/^\/+/, '');
    if (req.method === 'GET' && pathname.startsWith('files/')) return serveFile(pathname.slice(6), res);
    const body = Buffer.concat(chunks);
    const params = Object.fromEntries(u.searchParams);
    let files = {};
    const type = req.headers['content-type'] || '';
    if (type.startsWith('application/x-www-form-urlencoded')) {
      Object.assign(params, Object.fromEntries(new URLSearchParams(body.toString('utf8'))));
    } else if (type.startsWith('multipart/form-data')) {
      const mp = parseMultipart(body, type);
      Object.assign(params, mp.fields);
      files = mp.files;
    }
    let result, status = 200;
    const r = routes.find((x) => x.method === req.method && x.re.test(pathname));
    if (!r) {
      status = 404;
      result = fail('接口不存在：' + pathname, 404);
    } else {
      const m = r.re.exec(pathname);
      const pathParams = {};
      r.keys.forEach((k, i) => { pathParams[k] = m[i + 1]; });
      const userId = sessions[params.sessionId];
      if (!r.open && userId === undefined) {
        result = fail('登录已失效，请重新登录', 401);
      } else {
        try {
          result = r.handler({ params, path: pathParams, files, req, userId, user: api.user(userId) });
        } catch (e) {
          status = 500;
          result = fail(String(e && e.message || e), 500);
        }
      }
    }
    // keys starting with '_' are the server's own; 'files/…' values become URLs on the host asked
    const base = baseUrl(req);
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(result, (k, v) => k[0] === '_' ? undefined
      : typeof v === 'string' && v.startsWith('files/') ? base + v : v));
  });
});

server.listen(port, '127.0.0.1', () => console.log('petromp stub server on http://127.0.0.1:' + server.address().port + '/'));
