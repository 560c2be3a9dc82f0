// Stand-in server routes (see ../server.js): Home's banner, the notices (read per user) and the logged-in
// user's own messages (flow.js adds one at each step of their bills): banner, notice/list, notice/detail/{id},
// message/page (newest first), message/detail/{id} (marks it read), POST message/delete (ids ",12,15").
'use strict';
module.exports = ({ route, db, ok, fail, page, user, flow }) => {
  const day = new Date();
  day.setHours(8, 30, 0, 0);
  // 20 notices from data.json's five, one a week back from today, published in turn by 王芳 and 张伟
  const notices = [...Array(20)].map((_, i) => {
    const [title, content] = db.notices[i % db.notices.length];
    return { id: 20 - i, title: '【第' + (20 - i) + '期】' + title, content, username: user(i % 2 ? 1 : 3).reallyName,
      url: 'files/photo.png', createdTimeLabel: flow.time(new Date(+day - i * 7 * 864e5)), _read: new Set() };
  });
  const mine = (me) => db.messages.filter((m) => m.userId === me.id);

  route('GET', 'banner', () => ok(db.banners.map((url) => ({ url }))));

  route('GET', 'notice/list', ({ params, user: me }) => ok({ list: page(notices, params).map((n) =>
    ({ id: n.id, title: n.title, createdTimeLabel: n.createdTimeLabel, read: n._read.has(me.id) })) }));

  route('GET', 'notice/detail/:id', ({ path, user: me }) => {
    const n = notices.find((x) => x.id === Number(path.id));
    if (!n) return fail('公告不存在', 404);
    n._read.add(me.id);
    return ok(n);
  });

  route('GET', 'message/page', ({ params, user: me }) => ok({ list: page(mine(me).sort((x, y) =>
    y.sendMessageTimeLabel.localeCompare(x.sendMessageTimeLabel) || y.id - x.id), params) }));

  route('GET', 'message/detail/:id', ({ path, user: me }) => {
    const m = mine(me).find((x) => x.id === Number(path.id));
    if (!m) return fail('消息不存在', 404);
    m.isRead = true;
    return ok(m);
  });

  route('POST', 'message/delete', ({ params, user: me }) => {
    const ids = String(params.ids || '').split(',').filter(Boolean).map(Number);
    const gone = mine(me).filter((m) => ids.includes(m.id));
    if (!gone.length) return fail('请选择要删除的消息');
    db.messages = db.messages.filter((m) => !gone.includes(m));
    return ok(null, '已删除' + gone.length + '条消息');
  });
};
